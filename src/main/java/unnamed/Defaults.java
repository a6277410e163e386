/*
 * Holds a static LazyValue built from ValueFactory variant 2, plus a cached Boolean that starts
 * null.
 */
package unnamed;

public abstract class Defaults {
  public static Boolean cachedBoolean;
  public static final LazyValue defaults;

  static {
    final ValueFactory factory = new ValueFactory(2);
    defaults = new LazyValue(factory);
  }
}
