/*
 * Abstract base whose instances compare by i0() and by k0() through qf7.X with u94.v. Its hash is
 * computed lazily and cached in cachedHashCode, and its annotations come from g0() through hi.a.
 */
package unnamed;

import java.util.List;

public abstract class vy2 implements hh, ContextHolder {
   public int cachedHashCode;

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         boolean result;
         if (other instanceof vy2) {
            vy2 that = (vy2)other;
            // Differing i0() values mean not equal, without comparing k0().
            if (this.i0() == that.i0()) {
               va6 own = this.k0();
               va6 theirs = that.k0();
               result = qf7.X(u94.v, own, theirs);
               if (result) {
                  return true;
               }

               return false;
            }
         }

         result = false;
         return result;
      }
   }

   @Override
   public final ei getAnnotations() {
      return hi.a(this.g0());
   }

   public abstract ik3 E();

   public abstract b66 g0();

   public abstract List f0();

   public abstract e66 h0();

   public abstract va6 k0();

   @Override
   public final int hashCode() {
      // 0 means the hash has not been computed yet.
      int cached = this.cachedHashCode;
      int result = cached;
      if (cached != 0) {
         return result;
      } else {
         // When ArraysSort.J accepts this instance, the identity hash replaces the structural one.
         if (ArraysSort.J(this)) {
            result = super.hashCode();
         } else {
            // Example: an h0 hash of 2, an f0 hash of 3 and i0 true give (2*31+3)*31+1 = 2016.
            result = (this.h0().hashCode() * 31 + this.f0().hashCode()) * 31 + (this.i0() ? 1 : 0);
         }

         // A computed hash of 0 looks the same as unset, so it is recomputed on each call.
         this.cachedHashCode = result;
         return result;
      }
   }

   public abstract boolean i0();

   public abstract vy2 j0(bz2 refiner);
}
