/*
 * Builds the shared DEFAULT_TEXT once, at class load, as a wk0 over new o8(22).
 */
package unnamed;

public abstract class DefaultHolder {
   public static final wk0 DEFAULT_TEXT;

   static {
      o8 factory = new o8(22);
      DEFAULT_TEXT = new wk0(factory);
   }
}
