/*
 * Lays out a flow helper's referenced widgets inside a constraint layout. measureWidth and
 * measureHeight compute a widget's size along one axis from its match-constraint type and resolve
 * percent sizes against the parent. layoutChain first runs the base layout, then acts by
 * orientation. It either asks each ChainElement in helpers to lay itself out or, in the grid case,
 * chains the column and row reference widgets and pins each cell to its column and row. It clears
 * needsLayout when done.
 */
package unnamed;

import java.util.ArrayList;

public final class FlowHelper extends ConstraintHelper {

    public int orientation;

    public int horizontalStyle;

    public int horizontalWrap;
    public int horizontalAlign;
    public float horizontalBias;

    public float firstHorizontalBias;
    public int firstHorizontalMargin;

    public int verticalAlign;
    public float verticalBias;

    public float horizontalWeight;
    public float verticalWeight;
    public float firstVerticalBias;
    public int wrapStyle;
    public int firstVerticalMargin;
    public int verticalStyle;
    public int verticalWrap;
    public int verticalGap;
    public int horizontalGap;
    /**
     * Grid cells, indexed row by row or column by column depending on chainStyle.
     */
    public Widget[] gridWidgets;
    /**
     * Column reference widgets, one per column, chained across the helper's width.
     */
    public Widget[] horizontalWidgets;
    /**
     * Row reference widgets, one per row, chained from top to bottom.
     */
    public Widget[] verticalWidgets;
    /**
     * In the grid case, element 0 is the column count and element 1 the row count.
     */
    public int[] chainSizes;
    /**
     * Number of leading gridWidgets entries that are reset before each grid layout.
     */
    public int gridCount;
    public int chainStyle;
    /**
     * ChainElement objects laid out by orientations 0, 1 and 3.
     */
    public ArrayList helpers;

    // Behaviour 3 is a match-constraint dimension; match types: 0 spread, 1 wrap, 2 percent, 3 ratio
    public final int measureHeight(Widget widget, int parentHeight) {
        // A null widget measures as 0.
        if (widget != null) {
            int[] behaviours = widget.dimensionBehaviours;
            // Only a match-constraint height is derived; any other behaviour returns the current
            // height.
            if (behaviours[1] == 3) {
                int matchConstraint = widget.verticalMatchType;
                if (matchConstraint == 0) {
                    return 0;
                }
                if (matchConstraint == 2) {
                    // The percent size is truncated toward zero: verticalPercent 0.5 with
                    // parentHeight 301 gives 150.
                    int implied = (int) (widget.verticalPercent * parentHeight);
                    // When the implied height differs from the current height, the widget is
                    // marked dirty and resolved again. The width behaviour and width are kept, and
                    // the height behaviour becomes 1 with the implied height.
                    if (implied != widget.getHeight()) {
                        widget.dirty = true;
                        resolveChild(behaviours[0], widget.getWidth(), 1, implied, widget);
                    }
                    return implied;
                }
                if (matchConstraint == 1) {
                    return widget.getHeight();
                }
                if (matchConstraint == 3) {
                    // Ratio height is width times dimensionRatio, rounded to the nearest value.
                    // Width 100 with ratio 1.5 gives 150; with ratio 1.333 it gives 133.
                    return (int) (widget.getWidth() * widget.dimensionRatio + 0.5F);
                }
            }
            // Also reached by a match-constraint widget whose match type is none of the four
            // handled values.
            return widget.getHeight();
        }
        return 0;
    }

    /**
     * Mirrors measureHeight on the horizontal axis: horizontalPercent is applied to parentWidth,
     * and the ratio case multiplies height by dimensionRatio.
     */
    public final int measureWidth(Widget widget, int parentWidth) {
        if (widget != null) {
            int[] behaviours = widget.dimensionBehaviours;
            if (behaviours[0] == 3) {
                int matchConstraint = widget.horizontalMatchType;
                if (matchConstraint == 0) {
                    return 0;
                }
                if (matchConstraint == 2) {
                    int implied = (int) (widget.horizontalPercent * parentWidth);
                    if (implied != widget.getWidth()) {
                        widget.dirty = true;
                        // Here the width behaviour becomes 1 with the implied width, while the
                        // height behaviour and height are kept.
                        resolveChild(1, implied, behaviours[1], widget.getHeight(), widget);
                    }
                    return implied;
                }
                if (matchConstraint == 1) {
                    return widget.getWidth();
                }
                if (matchConstraint == 3) {
                    return (int) (widget.getHeight() * widget.dimensionRatio + 0.5F);
                }
            }
            return widget.getWidth();
        }
        return 0;
    }

    @Override
    public final void layoutChain(LinearSystem system, boolean optimize) {
        ArrayList helpers = this.helpers;
        // The base layout runs before this helper connects any of its widgets.
        super.layoutChain(system, optimize);
        Widget container = this.container;
        // Right-to-left is read from the container only when one exists; a null container means
        // left-to-right.
        boolean rtl = null != container && ((RootWidget) container).rtl;
        int i;
        int j;
        switch (this.orientation) {
            case 0:
                // Only the first element is laid out, as index 0 and as the last element; an empty
                // list lays out nothing.
                if (helpers.size() > 0) {
                    ((ChainElement) helpers.get(0)).layout(0, rtl, true);
                }
                break;
            case 1:
                j = helpers.size();
                // Each element gets its index, the direction flag and whether it is the last one.
                // With three elements, only index 2 gets true.
                for (i = 0; i < j; ++i) {
                    ((ChainElement) helpers.get(i)).layout(i, rtl, i == j - 1);
                }
                break;
            case 2:
                // Grid: columns and rows are chained separately, then each cell is pinned to its column and row
                if (chainSizes != null && horizontalWidgets != null && verticalWidgets != null) {
                    for (i = 0; i < gridCount; ++i) {
                        // Resets the cells before new connections are made.
                        this.gridWidgets[i].reset();
                    }

                    int[] sizes = chainSizes;
                    int columns = sizes[0];
                    int rows = sizes[1];
                    float bias = firstHorizontalBias;
                    Widget previous = null;

                    for (int index = 0; index < columns; ++index) {
                        int k;
                        if (rtl) {
                            k = columns - index - 1;
                            // In right-to-left the columns are visited from the last one, and the
                            // first visited column gets the mirrored bias: firstHorizontalBias 0.2
                            // becomes 0.8.
                            bias = 1.0F - firstHorizontalBias;
                        } else {
                            k = index;
                        }
                        Widget helperHorizontal = horizontalWidgets[k];
                        if (helperHorizontal != null) {
                            Anchor anchor = helperHorizontal.leftAnchor;
                            // Widgets with visibility 8 are left out of the chain and never become
                            // previous.
                            if (helperHorizontal.visibility != 8) {
                                if (index == 0) {
                                    helperHorizontal.connect(anchor, this.leftAnchor, this.leftMargin);
                                    helperHorizontal.horizontalChainStyle = this.horizontalStyle;
                                    helperHorizontal.horizontalBiasPercent = bias;
                                }
                                if (index == columns - 1) {
                                    helperHorizontal.connect(helperHorizontal.rightAnchor, this.rightAnchor, this.rightMargin);
                                }
                                // Each neighbour pair is linked both ways: this left anchor to the
                                // previous right anchor with the gap margin, and the previous
                                // right anchor back to this left anchor.
                                if (index > 0 && previous != null) {
                                    Anchor anchor2 = previous.rightAnchor;
                                    helperHorizontal.connect(anchor, anchor2, this.firstHorizontalMargin);
                                    previous.connect(anchor2, anchor, 0);
                                }
                                previous = helperHorizontal;
                            }
                        }
                    }

                    for (int k = 0; k < rows; ++k) {
                        Widget helperVertical = verticalWidgets[k];
                        if (helperVertical != null) {
                            Anchor anchor = helperVertical.topAnchor;
                            if (helperVertical.visibility != 8) {
                                if (k == 0) {
                                    helperVertical.connect(anchor, this.topAnchor, this.topMargin);
                                    helperVertical.verticalChainStyle = this.verticalStyle;
                                    helperVertical.verticalBiasPercent = firstVerticalBias;
                                }
                                if (k == rows - 1) {
                                    helperVertical.connect(helperVertical.bottomAnchor, this.bottomAnchor, this.bottomMargin);
                                }
                                // previous still holds the last visible column when the row loop
                                // starts; the k > 0 check keeps the first row from linking to it.
                                if (k > 0 && previous != null) {
                                    Anchor anchor2 = previous.bottomAnchor;
                                    helperVertical.connect(anchor, anchor2, this.firstVerticalMargin);
                                    previous.connect(anchor2, anchor, 0);
                                }
                                previous = helperVertical;
                            }
                        }
                    }

                    for (int k = 0; k < columns; ++k) {
                        for (int l = 0; l < rows; ++l) {
                            // The cell index is row-major by default and column-major when
                            // chainStyle is 1. With 3 columns and 2 rows, column 1 row 0 is cell 1
                            // row-major and cell 2 column-major.
                            int packed = l * columns + k;
                            if (this.chainStyle == 1) {
                                packed = k * rows + l;
                            }

                            // Indices past the end of gridWidgets are skipped, so the cell array
                            // may be shorter than columns times rows.
                            if (this.gridWidgets.length > packed) {
                                Widget helper = this.gridWidgets[packed];
                                if (helper != null && helper.visibility != 8) {
                                    Widget helperHorizontal = horizontalWidgets[k];
                                    Widget helperVertical = verticalWidgets[l];
                                    // A cell that is itself its column or row reference widget is
                                    // not connected to itself.
                                    if (helper != helperHorizontal) {
                                        helper.connect(helper.leftAnchor, helperHorizontal.leftAnchor, 0);
                                        helper.connect(helper.rightAnchor, helperHorizontal.rightAnchor, 0);
                                    }

                                    if (helper != helperVertical) {
                                        helper.connect(helper.topAnchor, helperVertical.topAnchor, 0);
                                        helper.connect(helper.bottomAnchor, helperVertical.bottomAnchor, 0);
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case 3:
                j = helpers.size();
                for (i = 0; i < j; ++i) {
                    ((ChainElement) helpers.get(i)).layout(i, rtl, i == j - 1);
                }
                break;
        }
        // Cleared for every orientation, including values the switch does not handle.
        needsLayout = false;
    }
}
