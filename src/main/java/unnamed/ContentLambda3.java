/*
 * Provides a composable content lambda whose behaviour is chosen by kind. Kind 0 picks a
 * summary-row, card or table layout from the placement ordinal, each inside its own keyed group.
 * Kind 1 stacks a chart and labels between weighted spacers. Kind 2 works out a box height and
 * fills the box with a nested kind 3 instance. Kind 3, like any kind above 3, lays out the chart
 * and labels in a row. Every kind reads the same five fields.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;

public final class ContentLambda3 implements ContentRenderer {
    public final int kind;
    public final ItemSpec state;
    public final SuccessState theme;
    public final StationFormatters layout;
    public final CallbackSpec callbacks;
    public final List labels;

    /**
     * The third argument becomes layout and the fourth becomes callbacks, whatever the parameter
     * names say.
     */
    public ContentLambda3(ItemSpec cardState, SuccessState cardTheme, StationFormatters cardCallbacks, CallbackSpec cardLayoutSpec, List cardDataPoints, int kind) {
        this.kind = kind;
        this.state = cardState;
        this.theme = cardTheme;
        this.layout = cardCallbacks;
        this.callbacks = cardLayoutSpec;
        this.labels = cardDataPoints;
    }

    /**
     * Always kind 0. Labels come before callbacks here, unlike in the other constructor.
     */
    public ContentLambda3(ItemSpec state, SuccessState theme, StationFormatters degreeUnit, List labels, CallbackSpec sideEffects) {
        this.kind = 0;
        this.state = state;
        this.theme = theme;
        this.layout = degreeUnit;
        this.labels = labels;
        this.callbacks = sideEffects;
    }

    @Override
    public final Object invoke(Object scope, Object composerObject, Object changed) {
        int kind = this.kind;
        SuccessState theme = this.theme;
        // Every modifier chain below starts from this base value.
        Unit2 modifier = Unit2.INSTANCE;
        switch (kind) {
            case 0:
                ContentScope contentScope = (ContentScope) scope;
                Composer composer = (Composer) composerObject;
                ((Integer) changed).getClass();
                contentScope.getClass();
                ItemSpec state = this.state;
                // Ordinals 0 to 2 each render inside a group with its own key. Any other ordinal
                // opens and closes an empty group, calls unreachable and returns null.
                int ordinal = state.placement.ordinal();
                SuccessState theme0 = this.theme;
                StationFormatters layout = this.layout;
                List labels = this.labels;
                CallbackSpec callbacks = this.callbacks;
                if (ordinal == 0) {
                    composer.startGroup(268112609);
                    WeatherLayoutUtils.ShowSummaryRow(theme0, layout, labels, state, callbacks, composer, 0);
                    composer.endGroup(false);
                    return Unit.INSTANCE;
                }
                if (ordinal == 1) {
                    composer.startGroup(268115648);
                    WeatherLayoutUtils.ShowCardContent(theme0, layout, labels, state, callbacks, composer, 0);
                    composer.endGroup(false);
                    return Unit.INSTANCE;
                }
                if (ordinal == 2) {
                    composer.startGroup(268130394);
                    // The table variant is the only one here that takes no labels.
                    WeatherLayoutUtils.ShowTableContent(theme0, layout, state, callbacks, composer, 0);
                    composer.endGroup(false);
                    return Unit.INSTANCE;
                }
                composer.startGroup(268111343);
                composer.endGroup(false);
                ErrorHandler.unreachable();
                return null;
            case 1:
                ContentScope contentScope1 = (ContentScope) scope;
                Composer composer1 = (Composer) composerObject;
                ((Integer) changed).getClass();
                contentScope1.getClass();
                ThemeUtil.Spacer(ContentScope.weight(modifier), composer1, 0);

                // The chart gets an end inset and padding equal to chartHeight, and weighted
                // spacers sit on both sides of it.
                LayoutModifier chartModifier = WeatherLayoutUtils.applyPaddingDp(WeatherLayoutUtils.applyEndInset(modifier), this.state.chartHeight);
                WidgetHelpers.DrawChart(chartModifier, theme.data, this.layout, this.state, this.callbacks, composer1, 0);
                ThemeUtil.Spacer(ContentScope.weight(modifier), composer1, 0);

                // A fixed spacer of 8 separates the chart from the labels.
                ThemeUtil.Spacer(WeatherLayoutUtils.applyPaddingDp(modifier, 8), composer1, 0);
                ArraysSort.DrawLabels(WeatherLayoutUtils.applyEndInset(modifier), this.labels, this.layout, this.state, this.callbacks, composer1, 0);
                ThemeUtil.Spacer(ContentScope.weight(modifier), composer1, 0);
                return Unit.INSTANCE;
            case 2:
                ContentScope contentScope2 = (ContentScope) scope;
                Composer composer2 = (Composer) composerObject;
                ((Integer) changed).getClass();
                contentScope2.getClass();
                ThemeUtil.Spacer(ContentScope.weight(modifier), composer2, 0);
                LayoutModifier boxModifier = WeatherLayoutUtils.applyEndInset(modifier);
                ItemSpec state1 = this.state;
                // The box padding is height minus minimalInsetFinal. With PANE_ONLY this stays 0,
                // so the box gets the full height. Otherwise the reserved amount starts at
                // chartHeight, and when the item is expanded it is recomputed as follows.
                float height = state1.height;
                Iterable iterable = state1.kinds;
                float bottomInsetsMinimal = state1.chartHeight;
                float minimalInsetFinal = 0f;
                Placement placement = state1.placement;
                if (placement != Placement.PANE_ONLY) {
                    if (state1.isExpanded()) {
                        if (placement != Placement.BELOW) {
                            Dp chartSize = new Dp(bottomInsetsMinimal);
                            Dp labelsSize = new Dp(0.0f);
                            // Not BELOW: the reserved amount is the larger of chartHeight and the
                            // summed sizes of all kinds. With chartHeight 120 and sizes 40 and 50
                            // that is max(120, 90) = 120.
                            for (TimeUnitKind actionLabel : (Iterable<TimeUnitKind>) iterable) {
                                float sum = ((Dp) MapBuilders.getValue(state1.sizeMap(), actionLabel)).value + labelsSize.value;
                                labelsSize = new Dp(sum);
                            }
                            bottomInsetsMinimal = ((Dp) CompareUtils.max(chartSize, labelsSize)).value;
                        } else {
                            // BELOW: the reserved amount is chartHeight plus a gap of 8 plus every
                            // kind's size. With the same numbers that is 120 + 8 + 90 = 218.
                            float strips = bottomInsetsMinimal + 8;
                            float tablesOrBlanks = 0.0f;
                            for (TimeUnitKind actionLabel : (Iterable<TimeUnitKind>) iterable) {
                                tablesOrBlanks = tablesOrBlanks + ((Dp) MapBuilders.getValue(state1.sizeMap(), actionLabel)).value;
                            }
                            bottomInsetsMinimal = strips + tablesOrBlanks;
                        }
                    }
                    // The remainder is clamped at zero. With height 300 and 218 reserved, the
                    // remainder is 82 and the box gets 218. With height 100 the remainder clamps
                    // to 0 and the box gets 100.
                    Dp remaining = new Dp(height - bottomInsetsMinimal);
                    Dp zero = new Dp(0.0f);
                    if (remaining.compareTo(zero) < 0) {
                        remaining = zero;
                    }
                    minimalInsetFinal = remaining.value;
                }
                LayoutModifier sizedBoxModifier = WeatherLayoutUtils.applyPaddingDp(boxModifier, height - minimalInsetFinal);
                // The box content is a new kind 3 lambda over the same fields, registered under a
                // fixed key.
                WidgetUtils.ComposeBox(sizedBoxModifier, 0, 1, KeyEventUtils.composableLambda(1107471857, new ContentLambda3(this.state, this.theme, this.layout, this.callbacks, this.labels, 3), composer2), composer2, 3072, 2);
                ThemeUtil.Spacer(ContentScope.weight(modifier), composer2, 0);
                return Unit.INSTANCE;
            default:
                RowContentScope rowScope = (RowContentScope) scope;
                Composer composer3 = (Composer) composerObject;
                ((Integer) changed).getClass();
                rowScope.getClass();
                ItemSpec state3 = this.state;
                float chartWidth = state3.chartWidth;
                int columns = state3.columnCount;
                // The row chart has a fixed width of chartWidth with a start inset.
                LayoutModifier rowChartModifier = WeatherLayoutUtils.applyStartInset(WeatherLayoutUtils.applyDpPadding(modifier, chartWidth));
                WidgetHelpers.DrawChart(rowChartModifier, theme.data, this.layout, this.state, this.callbacks, composer3, 0);

                LayoutModifier labelsModifier;
                // An expanded layout with one column lets the labels take the remaining weight.
                // Otherwise the labels get a fixed width.
                if (state3.isExpanded() && columns == 1) {
                    labelsModifier = RowContentScope.weight();
                } else {
                    float labelsWidth = 6.0f;
                    if (!state3.isExpanded()) {
                        labelsWidth = 0.0f;
                    } else {
                        float baseWidth = state3.baseWidth;
                        // The width is baseWidth plus columnWidth and a gap of 6 per column. With
                        // base 20, column width 40 and 3 columns that is 20 + 46 * 3 = 158. A
                        // collapsed layout gets 0.
                        labelsWidth = baseWidth + ((state3.columnWidth + labelsWidth) * columns);
                    }
                    labelsModifier = WeatherLayoutUtils.applyDpPadding(modifier, labelsWidth);
                }
                ArraysSort.DrawLabels(TextSizes.paddingWithDefaults(WeatherLayoutUtils.applyStartInset(labelsModifier), 8.0f, 0.0f, 14), this.labels, this.layout, this.state, this.callbacks, composer3, 0);

                // The trailing weighted spacer appears only when the labels have a fixed width, so
                // leftover row space goes to the spacer instead of the labels.
                if (state3.isExpanded() && columns == 1) {
                    composer3.startGroup(-1242882447);
                    composer3.endGroup(false);
                } else {
                    composer3.startGroup(-1242949717);
                    ThemeUtil.Spacer(RowContentScope.weight(), composer3, 0);
                    composer3.endGroup(false);
                }
                return Unit.INSTANCE;
        }
    }
}
