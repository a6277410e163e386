/*
 * Supplies the geometry and gesture rules of a SideSheetBehavior for one of two edges: edge 0 or
 * any other value. Every method switches on edge and reads the behavior fields k, l, m, n and o.
 * Offsets come from getMinOffset and getMaxOffset; shouldHide and calculateOffsetRatio build on
 * them, and getHiddenOffset reuses getMaxOffset for the non-zero edge.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetCallback extends WidgetDimens {
    public final int edge;
    public final SideSheetBehavior behavior;

    public SideSheetCallback(SideSheetBehavior sideSheetBehavior, int edge) {
        this.edge = edge;
        this.behavior = sideSheetBehavior;
    }

    /**
     * Clamped at 0; for the other edge, with m 1000, l 300 and o 10, it gives 690.
     */
    @Override
    public final int getMaxOffset() {
        return switch (this.edge) {
            case 0 -> Math.max(0, this.behavior.n + this.behavior.o);
            default -> Math.max(0, this.behavior.m - this.behavior.l - this.behavior.o);
        };
    }

    @Override
    public final int getMinOffset() {
        return switch (this.edge) {
            case 0 -> -this.behavior.l - this.behavior.o;
            default -> this.behavior.m;
        };
    }

    @Override
    public final int getInnerMargin() {
        return switch (this.edge) {
            case 0 -> this.behavior.o;
            default -> this.behavior.m;
        };
    }

    @Override
    public final int getHiddenOffset() {
        return switch (this.edge) {
            case 0 -> -this.behavior.l;
            default -> getMaxOffset();
        };
    }

    @Override
    public final int getOuterEdge(View view) {
        return switch (this.edge) {
            case 0 -> view.getRight() + this.behavior.o;
            default -> view.getLeft() - this.behavior.o;
        };
    }

    @Override
    public final int getParentInnerEdge(CoordinatorLayout parent) {
        return switch (this.edge) {
            case 0 -> parent.getLeft();
            default -> parent.getRight();
        };
    }

    @Override
    public final int getDragDirection() {
        return switch (this.edge) {
            case 0 -> 1;
            default -> 0;
        };
    }

    /**
     * A positive x velocity counts for edge 0 and a negative one for the other edge; zero counts
     * for neither.
     */
    @Override
    public final boolean isSwipeOutward(float xVelocity) {
        return switch (this.edge) {
            case 0 -> xVelocity > 0.0f;
            default -> xVelocity < 0.0f;
        };
    }

    /**
     * Edge 0 hides when the child's right side lies left of the midpoint: with n 0, o 10 and l
     * 300, the offsets are 10 and -310, so the threshold is 160.
     */
    @Override
    public final boolean shouldHide(View child) {
        return switch (this.edge) {
            case 0 -> child.getRight() < (getMaxOffset() - getMinOffset()) / 2;
            default -> child.getLeft() > (getMaxOffset() + this.behavior.m) / 2;
        };
    }

    /**
     * Both edges use the same rule: the horizontal speed must beat the vertical speed and exceed
     * 500.
     */
    @Override
    public final boolean isFlingDecisive(float xVelocity, float yVelocity) {
        return switch (this.edge) {
            case 0 -> Math.abs(xVelocity) > Math.abs(yVelocity) && Math.abs(xVelocity) > 500.0f;
            default -> Math.abs(xVelocity) > Math.abs(yVelocity) && Math.abs(xVelocity) > 500.0f;
        };
    }

    /**
     * Adds velocity times behavior.k to the child's left edge for edge 0, or its right edge
     * otherwise, and compares the absolute sum with 0.5.
     */
    @Override
    public final boolean isReleaseBeyondThreshold(View child, float velocity) {
        return switch (this.edge) {
            case 0 -> Math.abs(velocity * this.behavior.k + child.getLeft()) > 0.5f;
            default -> Math.abs(velocity * this.behavior.k + child.getRight()) > 0.5f;
        };
    }

    /**
     * Margins change only when the child is no wider than m; for the other edge, m 1080 and a
     * width of 1000 give a right margin of 80.
     */
    @Override
    public final void applyMarginOnLayout(ViewGroup.MarginLayoutParams marginLayoutParams, int childWidth, int innerMargin) {
        switch (this.edge) {
            case 0:
                if (childWidth <= this.behavior.m) {
                    marginLayoutParams.leftMargin = innerMargin;
                }
                return;
            default:
                int i = this.behavior.m;
                if (childWidth <= i) {
                    marginLayoutParams.rightMargin = i - childWidth;
                }
                return;
        }
    }

    @Override
    public final int getMargin(ViewGroup.MarginLayoutParams marginLayoutParams) {
        return switch (this.edge) {
            case 0 -> marginLayoutParams.leftMargin;
            default -> marginLayoutParams.rightMargin;
        };
    }

    /**
     * Float division maps offsets within range to 0..1. For edge 0 with offsets -310 and 10,
     * offset -150 gives 0.5. For the other edge with m 1000 and max 690, offset 690 gives 1 and
     * 1000 gives 0. Equal bounds divide by zero and give an infinite or NaN result.
     */
    @Override
    public final float calculateOffsetRatio(int offset) {
        return switch (this.edge) {
            case 0 -> {
                float minOffset = getMinOffset();
                yield (offset - minOffset) / (getMaxOffset() - minOffset);
            }
            default -> {
                float offsetMax = this.behavior.m;
                yield (offsetMax - offset) / (offsetMax - getMaxOffset());
            }
        };
    }
}
