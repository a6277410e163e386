/*
 * Creates views for the inflater. It has factory methods for compat widgets, and createView finds
 * a View class by name through reflection. createView resolves the class with the context's class
 * loader and looks up its (Context, AttributeSet) constructor. That constructor is kept in a
 * static cache shared by all instances, and each new view is built from the instance's
 * constructorArgs array.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.lang.reflect.Constructor;

public class ViewInflater {
  /**
   * The constructor every reflectively created view must declare.
   */
  public static final Class[] constructorSignature = new Class[] {
    Context.class, AttributeSet.class};

  public static final int[] onClickAttrs = new int[] {
    android.R.attr.onClick
  };

  public static final int[] headingAttrs = new int[]{
    android.R.attr.accessibilityHeading
  };

  public static final int[] paneTitleAttrs = new int[]{
    android.R.attr.accessibilityPaneTitle
  };

  public static final int[] screenReaderAttrs = new int[]{
    android.R.attr.screenReaderFocusable
  };

  public static final String[] widgetPackagePrefixes = new String[] {
    "android.widget.",
    "android.view.",
    "android.webkit."
  };

  public static final ConstructorCache constructorCache = new ConstructorCache(0);

  /**
   * Holds the two arguments passed to each reflected constructor. createView reads them but never
   * sets them, so they must hold the Context and AttributeSet before it is called.
   */
  public final Object[] constructorArgs = new Object[2];

  public CompatAutoCompleteTextView createAutoCompleteTextView(Context context, AttributeSet attributeSet) {
    return new CompatAutoCompleteTextView(context, attributeSet);
  }

  public CompatCheckBox createCheckBox(Context context, AttributeSet attributeSet) {
    return new CompatCheckBox(context, attributeSet);
  }

  public CompatButton createButton(Context context, AttributeSet attributeSet) {
    return new CompatButton(context, attributeSet);
  }

  public CompatRadioButton createRadioButton(Context context, AttributeSet attributeSet) {
    return new CompatRadioButton(context, attributeSet);
  }

  public CompatTextView createTextView(Context context, AttributeSet attributeSet) {
    return new CompatTextView(context, attributeSet);
  }

  /**
   * Returns null, and caches nothing, when the class is missing, is not a View, lacks the
   * constructor, or fails to construct. A later call therefore tries again.
   */
  public final View createView(Context context, String name, String prefix) {
    ConstructorCache constructorCache = ViewInflater.constructorCache;
    Constructor<? extends View> cachedConstructor = (Constructor<? extends View>) constructorCache.get(name);

    // The cache is keyed by name alone. A name first resolved with one prefix reuses that
    // constructor whatever prefix is passed later.
    if (cachedConstructor == null) {
        try {
          String className = prefix != null ? prefix.concat(name) : name;
          Class<?> clazz = Class.forName(className, false, context.getClassLoader());
          cachedConstructor = clazz.asSubclass(View.class).getConstructor(constructorSignature);
        } catch (Exception ex) {
          return null;
        }

        constructorCache.put(name, cachedConstructor);
    }

    Constructor<?> constructor = cachedConstructor;

    try {
      cachedConstructor.setAccessible(true);
      Object newInstance =
              constructor.newInstance(this.constructorArgs);
      return (View) newInstance;
    } catch (Exception ex) {
      return null;
    }
  }
}
