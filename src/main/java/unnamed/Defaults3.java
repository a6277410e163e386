/*
 * Exposes DEFAULT_VALUE, set to 0 when the class is loaded.
 */
package unnamed;

public abstract class Defaults3 {
   public static final int DEFAULT_VALUE;

   static {
      DEFAULT_VALUE = 0;
      new ur3(0);
   }
}
