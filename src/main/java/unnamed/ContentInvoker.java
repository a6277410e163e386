/*
 * A Function2 that calls rl2.d again with the nine values captured at construction and the
 * composer it is given. flags has its low bit set before passing through mp2.e0, and changed
 * passes through mp2.e0 unchanged. The second invoke argument is ignored, and the call always
 * returns Unit.INSTANCE.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentInvoker implements Function2 {
   public final wn3 modifier;
   public final s43 style;
   public final i54 state;
   public final xy0 colors;
   public final boolean enabled;
   public final uc shape;
   public final a9 elevation;
   public final io interactionSource;
   public final Function1 content;
   public final int flags;
   public final int changed;

   public ContentInvoker(
      wn3 modifier,
      s43 style,
      i54 state,
      xy0 colors,
      boolean enabled,
      uc shape,
      a9 elevation,
      io interactionSource,
      Function1 content,
      int flags,
      int changed
   ) {
      this.modifier = modifier;
      this.style = style;
      this.state = state;
      this.colors = colors;
      this.enabled = enabled;
      this.shape = shape;
      this.elevation = elevation;
      this.interactionSource = interactionSource;
      this.content = content;
      this.flags = flags;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      l12 composer = (l12) composerArg;
      int updatedFlags = mp2.e0(this.flags | 1);
      int updatedChanged = mp2.e0(this.changed);
      rl2.d(this.modifier, this.style, this.state, this.colors, this.enabled, this.shape, this.elevation, this.interactionSource, this.content, composer, updatedFlags, updatedChanged);
      return Unit.INSTANCE;
   }
}
