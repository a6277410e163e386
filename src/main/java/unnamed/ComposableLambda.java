/*
 * Adapts an ItemContent block to a two-argument function that receives a composer and a change
 * mask, and hands the block the stored flags and argument. The constructor that is used fixes the
 * kind: the first sets kind 0, and the second, whose last parameter is never read, sets kind 1.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableLambda implements Function2 {

    public final int kind;
    public final ItemContent block;
    public final int flags;
    public final Object argument;

    public ComposableLambda(int flags, ItemContent block, Object argument) {
        this.kind = 0;
        this.block = block;
        this.flags = flags;
        this.argument = argument;
    }

    public ComposableLambda(ItemContent block, int flags, Object argument, int variant) {
        this.kind = 1;
        this.block = block;
        this.flags = flags;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        l12 composer = (l12) arg1;
        Integer changed = (Integer) arg2;
        switch (this.kind) {
            case 0: {
                int changedBits = changed;
                // Kind 0 renders only when composer.O accepts the mask's low bit and whether its
                // two low bits differ from 2; a mask of 6 passes 0 and false.
                if (composer.O(changedBits & 1, (changedBits & 3) != 2)) {
                    this.block.Content(this.flags, this.argument, composer, 0);
                } else {
                    composer.R();
                }
                return Unit.INSTANCE;
            }
            default: {
                changed.getClass();
                // Kind 1 renders unconditionally, after getClass rejects a null mask, with flags
                // from WidgetDimens.adjustFlags(1).
                this.block.Content(this.flags, this.argument, composer, WidgetDimens.adjustFlags(1));
                return Unit.INSTANCE;
            }
        }
    }
}
