/*
 * Builds an OverwritingInputMerger from a class name by loading the class reflectively and calling
 * its no-argument constructor; any failure, including a class that is not an
 * OverwritingInputMerger, yields null, so callers must check the result.
 */
package unnamed;

import androidx.work.OverwritingInputMerger;

import java.lang.reflect.Constructor;
import androidx.work.Logger;

public abstract class InputMergerFactory {
  static {
    Logger.tagWithPrefix("InputMerger");
  }

  public static final OverwritingInputMerger createInputMerger(String inputMergerClassName) {
    OverwritingInputMerger merger;
    try {
      Class clazz = Class.forName(inputMergerClassName);
      Constructor constructor = clazz.getDeclaredConstructor();
      Object instance = constructor.newInstance();
      merger = (OverwritingInputMerger) instance;
    } catch (Exception exception) {
      Logger.get().getClass();
      merger = null;
    }

    return merger;
  }
}
