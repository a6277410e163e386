/*
 * Holds a single vertical float whose equality and hash depend only on that value. Every other
 * term in both methods is a fixed zero.
 */
package unnamed;

public final class Dimension {
   public final float vertical;

   public Dimension(float vertical) {
      this.vertical = vertical;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && other instanceof Dimension) {
         Dimension dimension = (Dimension) other;
         // Only the fourth comparison uses instance data; the other four compare constant zeros.
         if (j91.b(0.0F, 0.0F)
            && j91.b(0.0F, 0.0F)
            && j91.b(0.0F, 0.0F)
            && j91.b(this.vertical, dimension.vertical)
            && j91.b(0.0F, 0.0F)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      int hash = Float.hashCode(0.0F);
      hash = dm0.g(0.0F, hash * 31, 31);
      hash = dm0.g(0.0F, hash, 31);
      hash = dm0.g(this.vertical, hash, 31);
      return Float.hashCode(0.0F) + hash;
   }
}
