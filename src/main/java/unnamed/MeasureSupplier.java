/*
 * Supplies one float measurement of a scrollable node, chosen by kind at construction and read
 * afresh from the node's scroll state on each call. Kind 0 gives the current position, kind 1
 * gives the same position raised when more content follows, and any other kind gives the
 * viewport's main-axis size adjusted by padding.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class MeasureSupplier implements Function0 {
    public final int kind;
    public final ScrollableNode owner;

    public MeasureSupplier(ScrollableNode node, int kind) {
        this.kind = kind;
        this.owner = node;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        ScrollableNode node = this.owner;
        switch (i) {
            case 0:
                ScrollPosition position = node.scrollState.position;
                // Index and in-item offset combined into one value, 500 per item.
                return Float.valueOf(((IntValueHolder) position.anchor.index).intValue() * 500 + ((IntValueHolder) position.anchor.offset).intValue());
            // Same combined value as kind 0, plus 100 when the position reports more content;
            // index 2 and offset 30 give 1030, or 1130 with more content.
            case 1:
                ScrollPosition position2 = node.scrollState.position;
                int index = ((IntValueHolder) position2.anchor.index).intValue();
                int offset = ((IntValueHolder) position2.anchor.offset).intValue();
                if (position2.hasMore()) {
                    return Float.valueOf(index * 500 + offset + 100.0f);
                }
                return Float.valueOf(index * 500 + offset);
            // Covers every kind other than 0 and 1.
            default:
                ScrollPosition position3 = node.scrollState.position;
                // The viewport size packs two ints into one long: vertical layouts use the low 32
                // bits, and all other layouts use the high 32 bits.
                int size = (int) (position3.layoutInfo().orientation == LayoutOrientation.Vertical ? position3.layoutInfo().viewportSize() & 4294967295L : position3.layoutInfo().viewportSize() >> 32);
                ScrollPosition position4 = node.scrollState.position;
                // The result equals size plus beforePadding minus afterPadding.
                return Float.valueOf(size - (-position4.layoutInfo().beforePadding + position4.layoutInfo().afterPadding));
        }
    }
}
