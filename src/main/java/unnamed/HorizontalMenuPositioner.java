/*
 * Computes a menu's x position so that a point on the anchor, chosen by anchorAlignment, lines up
 * with a point on the menu, chosen by menuAlignment. Both points come from Alignment.align over
 * the matching width in the given layout direction. Equality, hashing and the text form depend
 * only on the two alignments.
 */
package unnamed;

/**
 * Menu positioner that aligns a menu horizontally relative to its anchor.
 */
public final class HorizontalMenuPositioner implements MenuPositioner {
    public final Alignment menuAlignment;
    public final Alignment anchorAlignment;

    public HorizontalMenuPositioner(Alignment alignment, Alignment alignment2) {
        this.menuAlignment = alignment;
        this.anchorAlignment = alignment2;
    }

    @Override
    public final int calculatePositionX(Anchor anchor, long anchorPxSize, int contentWidth, LayoutDirection layoutDirection) {
        int anchorWidth = anchor.getWidth();
        // Example: if align gives 40 for the anchor and 25 for the menu, an anchor.left of 100
        // yields 100 + 40 - 25 = 115.
        return anchor.left + this.anchorAlignment.align(0, anchorWidth, layoutDirection) +
                (- this.menuAlignment.align(0, contentWidth, layoutDirection));
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof HorizontalMenuPositioner) {
            HorizontalMenuPositioner horizontalMenuPositioner = (HorizontalMenuPositioner) o;
            return this.menuAlignment.equals(horizontalMenuPositioner.menuAlignment) &&
                    this.anchorAlignment.equals(horizontalMenuPositioner.anchorAlignment);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode(0) adds zero. The result mixes the anchor bias with 31 times the menu
        // bias hash through HashUtils.combine.
        return Integer.hashCode(0) +
                (HashUtils.combine(this.anchorAlignment.bias,
                        (Float.hashCode(this.menuAlignment.bias) * 31),31));
    }

    @Override
    public final String toString() {
        // The offset is always reported as 0.
        return "Horizontal(menuAlignment=" + this.menuAlignment + ", anchorAlignment=" + this.anchorAlignment +
                ", offset=" + 0 + ")";
    }
}
