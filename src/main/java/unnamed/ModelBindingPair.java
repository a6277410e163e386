/*
 * Immutable pair holding an i51 value and a CanvasState, both set once in the constructor.
 */
package unnamed;

public final class ModelBindingPair {
   public final i51 firstValue;
   public final CanvasState secondValue;

   public ModelBindingPair(i51 firstValue, CanvasState secondValue) {
      this.firstValue = firstValue;
      this.secondValue = secondValue;
   }
}
