/*
 * Reports width and height from the size of its LayoutInfo, which starts as
 * LayoutDefaults.DEFAULT. withBlock wraps a function in a new KeyBindingTable, keeps it as
 * sizeSpec in place of any earlier one, and returns it.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ScaledSizeHolder implements Density {
    public LayoutInfo scale = LayoutDefaults.DEFAULT;
    public KeyBindingTable sizeSpec;

    @Override
    public final float getWidth() {
        return this.scale.getSize().getWidth();
    }

    @Override
    public final float getHeight() {
        return this.scale.getSize().getHeight();
    }

    public final KeyBindingTable withBlock(Function1 events) {
        KeyBindingTable scaling = new KeyBindingTable(6, false);
        scaling.sizeSpec = events;
        this.sizeSpec = scaling;
        return scaling;
    }
}
