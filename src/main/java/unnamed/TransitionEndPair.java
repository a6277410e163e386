/*
 * Transition listener tied to an owner. c passes each non-null from or to value, together with its
 * list, to the owner's z, and a calls B on the transition with this listener.
 */
package unnamed;

import java.util.ArrayList;

public final class TransitionEndPair extends k26 {
   public final xy1 owner;
   public final Object fromValue;
   public final ArrayList fromList;
   public final Object toValue;
   public final ArrayList toList;

   public TransitionEndPair(xy1 owner, Object fromValue, ArrayList fromList, Object toValue, ArrayList toList) {
      this.owner = owner;
      this.fromValue = fromValue;
      this.fromList = fromList;
      this.toValue = toValue;
      this.toList = toList;
   }

   @Override
   public final void a(e26 transition) {
      transition.B(this);
   }

   @Override
   public final void c(e26 transition) {
      xy1 owner = this.owner;
      Object value = this.fromValue;
      // A null value skips its call, so either side may be absent independently.
      if (value != null) {
         owner.z(value, this.fromList, null);
      }

      value = this.toValue;
      if (value != null) {
         owner.z(value, this.toList, null);
      }

   }
}
