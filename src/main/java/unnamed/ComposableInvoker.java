/*
 * Captures every argument of one ComposableCall.compose call so that the call can be run again
 * later as a two-argument function. invoke takes a ComposeState as its first argument and replays
 * compose with the stored values and that state. It then returns Kotlin's Unit, and the value of
 * its second argument plays no part in the call.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableInvoker implements Function2 {

    public final Function0 content;
    public final ComposeColors colors;
    public final ComposeShape shape;
    public final Function2 leadingIcon;
    public final Function2 trailingIcon;
    public final ComposeTextStyle textStyle;
    public final long contentColor;
    public final long containerColor;
    public final long borderColor;
    public final long elevation;
    public final ComposeModifier modifier;
    /**
     * Flag words fixed at construction; invoke passes these through ChangedBits.updateChangedFlags
     * and does not use the flag value it is given.
     */
    public final int changedFlags;
    public final int changedFlagsExtra;

    public ComposableInvoker(Function0 content, ComposeColors colors, ComposeShape shape, Function2 leadingIcon, Function2 trailingIcon, ComposeTextStyle textStyle, long contentColor, long containerColor, long borderColor, long elevation, ComposeModifier modifier, int changedFlags, int changedFlagsExtra) {
        this.content = content;
        this.colors = colors;
        this.shape = shape;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.textStyle = textStyle;
        this.contentColor = contentColor;
        this.containerColor = containerColor;
        this.borderColor = borderColor;
        this.elevation = elevation;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.changedFlagsExtra = changedFlagsExtra;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ComposeState type = (ComposeState) composer;
        ((Integer) changed).intValue();
        // The first flag word always gets its lowest bit set before conversion, so for example 6
        // becomes 7; the second word is converted as stored.
        ComposableCall.compose(this.content, this.colors, this.shape, this.leadingIcon, this.trailingIcon, this.textStyle, this.contentColor, this.containerColor, this.borderColor, this.elevation, this.modifier, type, ChangedBits.updateChangedFlags(this.changedFlags | 1), ChangedBits.updateChangedFlags(this.changedFlagsExtra));
        return Unit.INSTANCE;
    }
}
