/*
 * Computes a forecast layout for a box given as packed constraints, a requested scale and a
 * ScheduleMode that supplies label widths in ems. layoutFor sorts the box into a narrow or wide
 * and short or tall type, and fitLayout caps the scale for that type and retries buildLayout at
 * smaller and smaller scales. buildLayout fits measured heights against the available height by
 * choosing rows, a set of sections, a slot and column tier, or a label variant, depending on the
 * type. Each of its successful branches ends in createLayout, which fills unset arguments from a
 * bit mask, derives column and label-row counts from the width and packs everything into a
 * SunTimeResult. computeHeight and totalWidth give the height a LayoutState needs, and the static
 * lists and limits are shared by all of these paths.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public abstract class LayoutCalculator {
    /**
     * Column counts a tier row may use, in ascending order. createLayout walks the list from the
     * end and takes the largest value not above the number of columns that fit, so room for 9
     * columns yields 8 and room for 3 yields none.
     */
    public static final List<Integer> columnCounts = CollectionUtils.listOf(new Integer[]{4, 6, 8, 10, 12});
    /**
     * Gutter placed under a header whenever the header spec has positive height; without a header
     * the gutter is 0. The wide-and-short candidate slots in buildLayout also use it.
     */
    public static final float minGutter = 4.0F;
    /**
     * Side gap counted twice per row in the section-fitting branch of buildLayout, where it both
     * narrows the chart width and becomes the edge padding handed to createLayout. It also appears
     * in the title-row test, where the width must reach 24 plus the title column.
     */
    public static final float baseGap = 12.0F;
    /**
     * Widths below this make layoutFor pick a narrow type; a width of exactly 180 counts as wide.
     */
    public static final float narrowWidthLimit = 180.0F;
    /**
     * Heights below this make layoutFor pick a short type; a height of exactly 125 counts as tall.
     */
    public static final float shortHeightLimit = 125.0F;
    /**
     * Column tiers in preference order, from the most flags on to none: each entry turns one more
     * flag off than the entry before it. Code that scans the list takes the first tier whose
     * height fits, so earlier tiers win whenever there is room.
     */
    public static final List<ColumnTier> columnTiers = CollectionUtils.listOf(new ColumnTier[]{new ColumnTier(true, true, true, true), new ColumnTier(true, true, false, true), new ColumnTier(true, false, false, true), new ColumnTier(false, false, false, true), new ColumnTier(false, false, false, false)});
    /**
     * Minimum width at which the section-fitting branch of buildLayout tries to show a chart at
     * all.
     */
    public static final float wideWidthLimit = 210.0F;

    /**
     * Despite its name, returns a height: the content height from computeHeight plus, only when
     * the state has a column tier, a fixed 6-unit gap and that tier's scaled height. buildLayout
     * compares this sum with a slot's height to decide whether a state fits. Example: content 60
     * and a tier of 40 give 60 + 6 + 40 = 106, while the same content without a tier needs only
     * 60.
     */
    public static final float totalWidth(float scaling, LayoutState layoutState) {
        ColumnTier columnTier = layoutState.columnTier();
        float tierHeight = columnTier != null ? columnTier.height(scaling) : 0.0F;
        // The gap depends only on whether a tier is present, not on its height.
        float tierGap = layoutState.columnTier() != null ? 6.0F : 0.0F;
        return computeHeight(scaling, layoutState) + tierGap + tierHeight;
    }

    /**
     * Counts the chart columns that fit across availableWidth. A column is as wide as the largest
     * of three values: 2 plus chartSize, 4 plus the stacked label (only when labeled), and 4 plus
     * the value label, with ems turned into units at 12 per em times scaling. Example: chartSize
     * 22, unlabeled, and a 3-em value label at scale 1 give widths of 24 and 40, so 200 units hold
     * 5 columns.
     */
    public static final int columnCount(float scaling, float chartSize, boolean labeled, float availableWidth, ScheduleMode scheduleMode) {
        float labelWidth = labeled ? scheduleMode.stackedLabelEms * 12.0F * scaling : 0.0F;
        float valueWidth = scheduleMode.valueLabelEms * 12.0F * scaling;
        Dimension columnWidth = new Dimension(2.0F + chartSize);
        Dimension labelColumn = new Dimension(labelWidth + 4.0F);
        if (columnWidth.compareTo(labelColumn) < 0) {
            columnWidth = labelColumn;
        }
        Dimension valueColumn = new Dimension(4.0F + valueWidth);
        // The cast truncates toward zero, so 239 units over 40-unit columns still gives 5. A
        // negative width gives a count below 1, which callers treat as no chart.
        int count = (int) (availableWidth / (columnWidth.compareTo(valueColumn) < 0 ? valueColumn : columnWidth).value);
        // Caps the count at 6 no matter how wide the space is; callers treat fewer than 2 as no
        // chart.
        if (count > 6) {
            return 6;
        }
        return count;
    }

    /** Each set bit of defaultsMask replaces the matching optional argument with its default value. */
    public static SunTimeResult createLayout(float horizontalPadding, ItemDimensions itemDimensions, float gutter, float availableHeight, float sideWidth, ForecastType forecastType, long constraints, float scaling, ScheduleMode timeFormat, Slot slot, float contentHeight, float tierHeight, float tierGap, boolean compact, boolean superCompact, boolean showMinTemp, boolean full, boolean showsPrimary, boolean showsSecondary, boolean showsTertiary, boolean showsBase, ContentPadding contentPadding, float sideWidthOverride, float edgePaddingOverride, int rows, float labelSize, LabelPlacement labelPlacement, int defaultsMask) {
        float besideEms = timeFormat.besideLabelEms;
        Slot resolvedSlot;
        // Bit 0x200 builds the slot from the padding, header dimensions, gutter and height passed
        // first; otherwise the caller's slot is used as is.
        if ((defaultsMask & 0x200) != 0) {
            resolvedSlot = new Slot(horizontalPadding, itemDimensions, gutter, availableHeight);
        } else {
            resolvedSlot = slot;
        }
        // Bit 0x400 makes the content height default to the resolved slot's height, so a caller
        // can leave it at 0 and still get a full-height content area.
        float resolvedContentHeight = (defaultsMask & 0x400) != 0 ? resolvedSlot.height : contentHeight;
        if ((defaultsMask & 0x800) != 0) {
            tierHeight = 0.0F;
        }
        float resolvedTierGap = (defaultsMask & 0x1000) != 0 ? 0.0F : tierGap;
        boolean isCompact = (defaultsMask & 0x2000) != 0 ? false : compact;
        boolean isSuperCompact = (defaultsMask & 0x4000) != 0 ? false : superCompact;
        // Unlike its neighbors, the min-temperature flag defaults to true, and so does the base
        // flag below.
        boolean withMinTemp = (defaultsMask & 0x8000) != 0 ? true : showMinTemp;
        boolean isFull = (defaultsMask & 0x10000) != 0 ? false : full;
        boolean withPrimary = (defaultsMask & 0x20000) != 0 ? false : showsPrimary;
        boolean withSecondary = (defaultsMask & 0x40000) != 0 ? false : showsSecondary;
        boolean withTertiary = (defaultsMask & 0x80000) != 0 ? false : showsTertiary;
        boolean withBase = (defaultsMask & 0x100000) != 0 ? true : showsBase;
        ContentPadding padding;
        if ((defaultsMask & 0x200000) != 0) {
            padding = ContentPadding.NONE;
        } else {
            padding = contentPadding;
        }
        // The bit test is inverted here. When 0x400000 is clear the override replaces sideWidth;
        // when it is set, the sideWidth computed by buildLayout is kept.
        if ((defaultsMask & 0x400000) == 0) {
            sideWidth = sideWidthOverride;
        }
        // Bit 0x800000 makes the edge padding fall back to the horizontal padding. The
        // section-fitting branch leaves this bit clear and passes its 12-unit gap instead.
        float edgePadding = (defaultsMask & 0x800000) != 0 ? horizontalPadding : edgePaddingOverride;
        int rowCount = (defaultsMask & 0x1000000) != 0 ? 0 : rows;
        // Bit 0x2000000 restores the 22-unit label size that every label variant in buildLayout
        // uses.
        if ((defaultsMask & 0x2000000) != 0) {
            labelSize = 22.0F;
        }
        LabelPlacement placement;
        if ((defaultsMask & 0x4000000) != 0) {
            placement = LabelPlacement.NONE;
        } else {
            placement = labelPlacement;
        }
        int labelRows;
        // Label rows exist only for the wide-and-short type; every other type leaves them at 0.
        if (forecastType != ForecastType.WIDE_SHORT) {
            labelRows = 0;
        } else {
            // Width left for label entries after both horizontal paddings and fixed reserves of 80
            // and 9 units. Example: width 300 with padding 6 leaves 300 - 12 - 80 - 9 = 199.
            float usableWidth = ConstraintsUtil.width(constraints) - horizontalPadding * 2.0F - 80.0F - 9.0F;
            float entryWidth;
            // Entry width depends on the placement. The first case takes the larger of 2 plus the
            // label size and the stacked label at 10 units per em plus 4. The second adds a beside
            // label at 10 units per em, the 2-plus-label box and 2 more units. The third uses only
            // 2 plus the label size.
            switch (placement.ordinal()) {
                case 0: {
                    Dimension titleWidth = new Dimension(2.0F + labelSize);
                    float stackedWidth = timeFormat.stackedLabelEms * 10.0F * scaling + 4.0F;
                    Dimension stacked = new Dimension(stackedWidth);
                    entryWidth = (titleWidth.compareTo(stacked) < 0 ? stacked : titleWidth).value;
                    break;
                }
                case 1:
                    entryWidth = 10.0F * besideEms * scaling + (2.0F + labelSize) + 2.0F;
                    break;
                case 2:
                    entryWidth = 2.0F + labelSize;
                    break;
                default:
                    Unreachable.fail();
                    return null;
            }
            // Rows are the whole entries per line, clamped to 1..6. Example: 199 units over
            // 24-unit entries give 8, clamped to 6. Entries wider than the whole line, or a
            // negative usable width, still yield 1.
            labelRows = RangeUtils.clampInt((int) (usableWidth / entryWidth), 1, 6);
        }
        float constraintWidth = ConstraintsUtil.width(constraints);
        float doubleEdge = edgePadding * 2.0F;
        // Chart width is the box width minus both edge paddings and the side column, floored at 0
        // so columnCount never gets a negative width here.
        Dimension chartSpace = new Dimension(constraintWidth - doubleEdge - sideWidth);
        Dimension zero = new Dimension(0.0F);
        if (chartSpace.compareTo(zero) < 0) {
            chartSpace = zero;
        }
        // Tier width leaves out the side column, so tiers span the full inner width while the
        // chart shares it with the side column.
        float innerWidth = ConstraintsUtil.width(constraints) - doubleEdge;
        Dimension innerSpace = new Dimension(innerWidth);
        Dimension innerZero = new Dimension(0.0F);
        if (innerSpace.compareTo(innerZero) < 0) {
            innerSpace = innerZero;
        }
        int chartColumns;
        // Disabled padding means no chart, so columnCount is skipped and the count stays 0.
        if (!padding.enabled) {
            chartColumns = 0;
        } else {
            chartColumns = columnCount(scaling, padding.size, padding.labeled, chartSpace.value, timeFormat);
        }
        int columns;
        // Tier columns are computed only when a positive tier height is requested; otherwise the
        // count is 0.
        if (Dimension.compare(tierHeight, 0.0F) > 0) {
            // Each tier column is the widest of three values, all scaled: 22 units, 2 plus the
            // column label at 11 units per em, and 2 plus the beside label at 12 units per em.
            float hourWidth = timeFormat.columnLabelEms * 11.0F * scaling;
            float besideWidth = 12.0F * besideEms * scaling;
            Dimension minColumn = new Dimension(22.0F);
            Dimension hourColumn = new Dimension(2.0F + hourWidth);
            if (minColumn.compareTo(hourColumn) < 0) {
                minColumn = hourColumn;
            }
            Dimension besideColumn = new Dimension(2.0F + besideWidth);
            float columnWidth = (minColumn.compareTo(besideColumn) < 0 ? besideColumn : minColumn).value;
            // Example: an inner width of 300 with 30-unit columns gives 10, which is itself an
            // allowed count. A result of 5 would fall back to 4, and 3 would give none.
            int maxColumns = (int) (innerSpace.value / columnWidth);
            // Largest allowed column count that still fits.
            List counts = columnCounts;
            ListIterator iterator = counts.listIterator(counts.size());
            Object match = null;
            while (iterator.hasPrevious()) {
                Object candidate = iterator.previous();
                if (((Number) candidate).intValue() <= maxColumns) {
                    match = candidate;
                    break;
                }
            }
            Integer fitting = (Integer) match;
            if (fitting != null) {
                columns = fitting;
            } else {
                columns = 0;
            }
        } else {
            columns = 0;
        }
        // When no tier column fits, both the tier height and its gap are zeroed, so the result
        // reserves no space for an empty tier.
        if (columns == 0) {
            tierHeight = 0.0F;
        }
        if (columns == 0) {
            resolvedTierGap = 0.0F;
        }
        // Fewer than 2 chart columns turn the chart off. This also covers disabled padding, whose
        // count was set to 0 above.
        if (chartColumns < 2) {
            padding = ContentPadding.NONE;
        }
        float slotPadding = resolvedSlot.padding;
        ItemDimensions slotDimensions = resolvedSlot.dimensions;
        float slotGutter = resolvedSlot.gutter;
        float slotHeight = resolvedSlot.height;
        boolean paddingEnabled = padding.enabled;
        float paddingSize = padding.size;
        boolean paddingLabeled = padding.labeled;
        // After the reset above, paddedColumns is nonzero only when the chart kept at least 2
        // columns.
        int paddedColumns = paddingEnabled ? chartColumns : 0;
        return new SunTimeResult(forecastType, slotPadding, slotDimensions, slotGutter, slotHeight, resolvedContentHeight, resolvedTierGap, tierHeight, isCompact, isSuperCompact, withMinTemp, isFull, withTertiary, withSecondary, withPrimary, withBase, paddingEnabled, paddingSize, paddingLabeled, paddedColumns, columns, rowCount, labelRows, labelSize, placement, sideWidth, scaling, false);
    }

    /**
     * Sorts the box by its width against 180 and its height against 125, then fits a layout for
     * the resulting type. Example: a 200 by 100 box is wide and short, and a 150 by 300 box is
     * narrow and tall.
     */
    public static final SunTimeResult layoutFor(long constraints, float scaling, ScheduleMode timeFormat) {
        boolean isNarrow = Dimension.compare(ConstraintsUtil.width(constraints), narrowWidthLimit) < 0;
        boolean isShort = Dimension.compare(ConstraintsUtil.height(constraints), shortHeightLimit) < 0;
        return fitLayout(isNarrow ? isShort ? ForecastType.NARROW_SHORT : ForecastType.NARROW_TALL : isShort ? ForecastType.WIDE_SHORT : ForecastType.WIDE, constraints, scaling, timeFormat);
    }

    /**
     * Clamps the requested scale to 0.85..1.5 and then caps it by type: 1.15, 1.3 and 1.15 for
     * ordinals 0 to 2, and 1.5 for ordinals 3 and 4. It then tries buildLayout from that scale
     * downward in steps of 0.05. The first layout that fits is returned with its scale and a flag
     * that tells whether the scale ended more than 0.001 below the clamped request. That flag is
     * also set when only the type cap lowered the scale.
     */
    public static final SunTimeResult fitLayout(ForecastType forecastType, long constraints, float scaling, ScheduleMode timeFormat) {
        float maxScale = 1.5F;
        float clampedScale = RangeUtils.clampFloat(scaling, 0.85F, 1.5F);
        switch (forecastType.ordinal()) {
            case 0:
                maxScale = 1.15F;
                break;
            case 1:
                maxScale = 1.3F;
                break;
            case 2:
                maxScale = 1.15F;
                break;
            case 3:
            case 4:
                break;
            default:
                Unreachable.fail();
                return null;
        }
        // Example: a request of 1.4 for ordinal 0 starts at 1.15, then tries 1.10, 1.05 and so on.
        // A request of 0.5 is clamped to 0.85 and tried once before the forced fallback.
        float scale = clampedScale > maxScale ? maxScale : clampedScale;
        // Shrink the scale step by step until a layout fits.
        while (true) {
            SunTimeResult result = buildLayout(forecastType, constraints, scale, timeFormat, false);
            if (result != null) {
                return SunTimeResult.withScale(result, scale, scale < clampedScale - 0.001F);
            }
            // The threshold of 0.851 rather than 0.85 absorbs float drift from repeated 0.05
            // subtractions, so the loop stops after the attempt at about 0.85. The fallback
            // rebuilds at exactly 0.85 with overrideFinal set, and each enum case handled in
            // buildLayout turns that flag into a layout instead of null.
            if (scale <= 0.851F) {
                SunTimeResult fallback = buildLayout(forecastType, constraints, 0.85F, timeFormat, true);
                return SunTimeResult.withScale(fallback, 0.85F, 0.85F < clampedScale - 0.001F);
            }
            // A step below 0.85 is clamped, so the last regular attempt happens at exactly 0.85.
            scale -= 0.05F;
            if (scale < 0.85F) {
                scale = 0.85F;
            }
        }
    }

    /**
     * Builds a layout for one type at one scale and returns null when nothing fits, unless
     * overrideFinal forces a best-effort result. It first derives the padding for the type, the
     * header spec, the gutter, the height left below the header, and the side and title widths.
     * Ordinal 1 fits rows, ordinal 3 fits a set of sections by removing and re-adding them, and
     * ordinal 4 fits a slot to a column tier. Ordinals 0 and 2 fall through the switch and try
     * label variants in two slots.
     */
    public static final SunTimeResult buildLayout(ForecastType forecastType, long constraints, float scaling, ScheduleMode timeFormat, boolean overrideFinal) {
        float hPad;
        // Padding per ordinal: 6 for 0 and 2, 8 for 1 and 4, and 12 for the remaining case,
        // ordinal 3.
        switch (forecastType.ordinal()) {
            case 0:
                hPad = 6.0F;
                break;
            case 1:
                hPad = 8.0F;
                break;
            case 2:
                hPad = 6.0F;
                break;
            case 4:
                hPad = 8.0F;
                break;
            default:
                hPad = 12.0F;
                break;
        }
        ItemDimensions spec = createSpec(forecastType, constraints, scaling);
        float specHeight = spec.height;
        float minGutter2 = minGutter;
        float gutterWidth;
        if (Dimension.compare(specHeight, 0.0F) > 0) {
            gutterWidth = minGutter2;
        } else {
            gutterWidth = 0.0F;
        }
        float constraintHeight = ConstraintsUtil.height(constraints);
        float doublePad = hPad * 2.0F;
        // Example: height 150, padding 12, a 26-unit header and its 4-unit gutter leave 150 - 24 -
        // 26 - 4 = 96 units.
        float remainingHeight = constraintHeight - doublePad - specHeight - gutterWidth;
        float sideWidth;
        // The side column is 130 units but never wider than the box.
        if (Dimension.compare(ConstraintsUtil.width(constraints), 130.0F) < 0) {
            sideWidth = ConstraintsUtil.width(constraints);
        } else {
            sideWidth = 130.0F;
        }
        ConstraintsUtil.width(constraints);
        Number titleEms = timeFormat.titleEms;
        Dimension titleWidth;
        if (titleEms != null) {
            // The title column needs 13 units per em, scaled, plus 50, and at least 130 units;
            // without a title em count it is just 130. Example: 6 ems at scale 1 give 128, which
            // is raised to 130.
            float candidate = titleEms.floatValue() * 13.0F * scaling + 50.0F;
            titleWidth = new Dimension(candidate);
        } else {
            titleWidth = null;
        }
        float titleColumn;
        if (titleWidth != null) {
            Dimension minTitle = new Dimension(130.0F);
            titleColumn = (titleWidth.compareTo(minTitle) < 0 ? minTitle : titleWidth).value;
        } else {
            titleColumn = 130.0F;
        }
        boolean titleRowFits;
        // The title row is shown only when the title column is at most 160 and the box fits that
        // column plus a 12-unit gap on each side. With a 130-unit column the box needs 154 units.
        if (Dimension.compare(titleColumn, 160.0F) <= 0 && Dimension.compare(ConstraintsUtil.width(constraints), baseGap * 2.0F + titleColumn) >= 0) {
            titleRowFits = true;
        } else {
            titleRowFits = false;
        }
        // Title side width is the title column capped at the box width. It replaces the side
        // column when the section fit ends in full mode.
        float titleSideWidth = Dimension.compare(ConstraintsUtil.width(constraints), titleColumn) < 0 ? ConstraintsUtil.width(constraints) : titleColumn;
        ItemDimensions noHeader = ItemDimensions.NONE;
        switch (forecastType.ordinal()) {
            case 0:
            case 2:
                break;
            // Rows are counted from the remaining height, each costing two scaled 10-unit lines
            // plus 22 and 8 more units. Zero rows return null so that fitLayout can retry at a
            // smaller scale; with overrideFinal, at least one row is kept.
            case 1: {
                float rowHeight = TextMetrics.scaled(10.0F, scaling) + 22.0F;
                int rows = (int) (remainingHeight / (TextMetrics.scaled(10.0F, scaling) + rowHeight + 8.0F));
                if (rows < 1 && !overrideFinal) {
                    return null;
                }
                // Mask 117440000 sets every default bit from 0x200 through 0x4000000 except
                // 0x1000000. So only the row count is passed, and the slot is built from the
                // padding, spec, gutter and remaining height.
                return createLayout(hPad, spec, gutterWidth, remainingHeight, sideWidth, forecastType, constraints, scaling, timeFormat, null, 0.0F, 0.0F, 0.0F, false, false, false, false, false, false, false, false, null, 0.0F, 0.0F, rows < 1 ? 1 : rows, 0.0F, null, 117440000);
            }
            case 3: {
                // Slots here come from slotProvider, which maps a content density to a Slot. Every
                // fit test compares totalWidth against the height of the slot for the state's
                // density.
                SlotProvider slotProvider = new SlotProvider(scaling, constraints);
                float compactSide = Dimension.compare(ConstraintsUtil.width(constraints), 130.0F) < 0 ? ConstraintsUtil.width(constraints) : 130.0F;
                float titledSide = Dimension.compare(ConstraintsUtil.width(constraints), titleColumn) < 0 ? ConstraintsUtil.width(constraints) : titleColumn;
                float fullWidth = ConstraintsUtil.width(constraints);
                float gap = baseGap;
                float doubleGap = 2.0F * gap;
                // Chart width with the plain side column. The titled variant below uses the title
                // side width instead, so the labeled chart must fit beside the wider title.
                float chartWidth = fullWidth - doubleGap - compactSide;
                int isWide = Dimension.compare(ConstraintsUtil.width(constraints), wideWidthLimit) >= 0 ? 1 : 0;
                float titledChartWidth = ConstraintsUtil.width(constraints) - doubleGap - titledSide;
                boolean showChart;
                // A chart is possible only at 210 units or wider, and only when a 22-unit
                // unlabeled chart gets at least 2 columns. Chart labels also need 2 columns of a
                // 32-unit labeled chart in the titled width.
                if (isWide != 0) {
                    ContentPadding none = ContentPadding.NONE;
                    if (columnCount(scaling, 22.0F, false, chartWidth, timeFormat) >= 2) {
                        showChart = true;
                    } else {
                        showChart = false;
                    }
                } else {
                    showChart = false;
                }
                boolean showChartLabels;
                if (showChart) {
                    ContentPadding none = ContentPadding.NONE;
                    if (columnCount(scaling, 32.0F, true, titledChartWidth, timeFormat) >= 2) {
                        showChartLabels = true;
                    } else {
                        showChartLabels = false;
                    }
                } else {
                    showChartLabels = false;
                }
                ContentDensity density = ContentDensity.GENEROUS;
                // The starting state has generous density and every section on, with the title row
                // only if it fits and chart flags from the tests above.
                LayoutState state = new LayoutState(density, titleRowFits, true, true, showChartLabels, showChartLabels, showChart, true, true, true, true, true);
                LayoutState fitted;
                if (Dimension.compare(totalWidth(scaling, state), ((Slot) slotProvider.invoke(density)).height) <= 0) {
                    fitted = state;
                } else {
                    fitted = null;
                }
                // Drop sections one after another until the content fits.
                shrink:
                {
                    // Sections are removed cumulatively in enum order, each copy building on the
                    // previous state, and the height is checked after each removal. If every
                    // section is removed and the state still does not fit, the shrink block is
                    // left and fitted stays null. Section 7 hands copy a density lowered from
                    // generous to compact, and section 12 hands it NONE.
                    if (fitted == null) {
                        EnumEntryList entries = LayoutSection.entries;
                        EnumEntryIterator sections = new EnumEntryIterator(entries);
                        do {
                            if (!sections.hasNext()) {
                                break shrink;
                            }
                            LayoutSection section = (LayoutSection) sections.next();
                            switch (section.ordinal()) {
                                case 0:
                                    state = LayoutState.copy(state, null, false, false, false, false, false, false, false, false, false, false, false, 4079);
                                    break;
                                case 1:
                                    state = LayoutState.copy(state, null, false, false, false, false, false, false, false, false, false, false, false, 3071);
                                    break;
                                case 2:
                                    state = LayoutState.copy(state, null, false, false, false, false, false, false, false, false, false, false, false, 2047);
                                    break;
                                case 3:
                                    state = LayoutState.copy(state, null, false, false, false, false, false, false, false, false, false, false, false, 3583);
                                    break;
                                case 4:
                                    state = LayoutState.copy(state, null, false, false, false, false, false, false, false, false, false, false, false, 3839);
                                    break;
                                case 5:
                                    state = LayoutState.copy(state, null, false, false, false, false, false, false, false, false, false, false, false, 127);
                                    break;
                                case 6:
                                    state = LayoutState.copy(state, null, false, false, false, false, false, false, false, false, false, false, false, 4093);
                                    break;
                                case 7: {
                                    ContentDensity reduced = state.density;
                                    if (reduced == ContentDensity.GENEROUS) {
                                        reduced = ContentDensity.COMPACT;
                                    }
                                    state = LayoutState.copy(state, reduced, false, false, false, false, false, false, false, false, false, false, false, 4094);
                                    break;
                                }
                                case 8:
                                    state = LayoutState.copy(state, null, false, false, false, false, false, false, false, false, false, false, false, 4091);
                                    break;
                                case 9:
                                    state = LayoutState.copy(state, null, false, false, false, false, false, false, false, false, false, false, false, 4063);
                                    break;
                                case 10:
                                    state = LayoutState.copy(state, null, false, false, false, false, false, false, false, false, false, false, false, 4087);
                                    break;
                                case 11:
                                    state = LayoutState.copy(state, null, false, false, false, false, false, false, false, false, false, false, false, 3983);
                                    break;
                                case 12:
                                    state = LayoutState.copy(state, ContentDensity.NONE, false, false, false, false, false, false, false, false, false, false, false, 4094);
                                    break;
                                default:
                                    Unreachable.fail();
                                    return null;
                            }
                        } while (Dimension.compare(totalWidth(scaling, state), ((Slot) slotProvider.invoke(state.density)).height) > 0);
                        fitted = state;
                    }
                }
                LayoutResult result;
                // In the growth pass each section is tried once. If the section is allowed and its
                // copy still fits the slot for its density, the copy is kept; otherwise fitted
                // reverts to the state before it. A section whose prerequisite is off leaves the
                // state unchanged: the chart for sections 0 and 9, details for 1 to 4, and no
                // density for 12.
                if (fitted != null) {
                    // Add sections back in reverse order while they still fit.
                    Iterator iterator = CollectionsKt.X(LayoutSection.entries).iterator();
                    boolean chart;
                    ContentDensity currentDensity;
                    while (true) {
                        // chart and currentDensity are re-read at the top of every pass, so after
                        // the loop they describe the final fitted state used below.
                        chart = fitted.chart;
                        currentDensity = fitted.density;
                        boolean details = fitted.details;
                        if (!iterator.hasNext()) {
                            break;
                        }
                        LayoutSection section = (LayoutSection) iterator.next();
                        boolean allowed;
                        // The chart-label sections need the labels test, section 6 needs the title
                        // row and section 11 needs the chart test; the rest are always allowed.
                        switch (section.ordinal()) {
                            case 0:
                            case 9:
                                allowed = showChartLabels;
                                break;
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                                allowed = true;
                                break;
                            case 6:
                                allowed = titleRowFits;
                                break;
                            case 7:
                            case 8:
                            case 10:
                            case 12:
                                allowed = true;
                                break;
                            case 11:
                                allowed = showChart;
                                break;
                            default:
                                Unreachable.fail();
                                return null;
                        }
                        LayoutState previous = fitted;
                        if (allowed) {
                            switch (section.ordinal()) {
                                case 0:
                                    if (chart) {
                                        fitted = LayoutState.copy(previous, null, false, false, false, true, false, false, false, false, false, false, false, 4079);
                                    }
                                    break;
                                case 1:
                                    if (details) {
                                        fitted = LayoutState.copy(previous, null, false, false, false, false, false, false, false, false, false, true, false, 3071);
                                    }
                                    break;
                                case 2:
                                    if (details) {
                                        fitted = LayoutState.copy(previous, null, false, false, false, false, false, false, false, false, false, false, true, 2047);
                                    }
                                    break;
                                case 3:
                                    if (details) {
                                        fitted = LayoutState.copy(previous, null, false, false, false, false, false, false, false, false, true, false, false, 3583);
                                    }
                                    break;
                                case 4:
                                    if (details) {
                                        fitted = LayoutState.copy(previous, null, false, false, false, false, false, false, false, true, false, false, false, 3839);
                                    }
                                    break;
                                case 5:
                                    fitted = LayoutState.copy(previous, null, false, false, false, false, false, false, true, false, false, false, false, 3967);
                                    break;
                                case 6:
                                    fitted = LayoutState.copy(previous, null, true, true, true, false, false, false, false, false, false, false, false, 4081);
                                    break;
                                case 7: {
                                    ContentDensity expanded = currentDensity;
                                    if (expanded == ContentDensity.COMPACT) {
                                        expanded = ContentDensity.GENEROUS;
                                    }
                                    fitted = LayoutState.copy(previous, expanded, false, false, false, false, false, false, false, false, false, false, false, 4094);
                                    break;
                                }
                                case 8:
                                    fitted = LayoutState.copy(previous, null, false, true, true, false, false, false, false, false, false, false, false, 4083);
                                    break;
                                case 9:
                                    if (chart) {
                                        fitted = LayoutState.copy(previous, null, false, false, false, false, true, false, false, false, false, false, false, 4063);
                                    }
                                    break;
                                case 10:
                                    fitted = LayoutState.copy(previous, null, false, false, true, false, false, false, false, false, false, false, false, 4087);
                                    break;
                                case 11:
                                    fitted = LayoutState.copy(previous, null, false, false, false, false, false, true, false, false, false, false, false, 4031);
                                    break;
                                case 12:
                                    // Only a state with no density is raised to compact here;
                                    // generous and compact states stay as they are.
                                    if (currentDensity == ContentDensity.NONE) {
                                        fitted = LayoutState.copy(previous, ContentDensity.COMPACT, false, false, false, false, false, false, false, false, false, false, false, 4094);
                                    }
                                    break;
                                default:
                                    Unreachable.fail();
                                    return null;
                            }
                            // continue keeps the grown state, while falling out of the if restores
                            // the previous one.
                            if (Dimension.compare(totalWidth(scaling, fitted), ((Slot) slotProvider.invoke(fitted.density)).height) <= 0) {
                                continue;
                            }
                        }
                        // Reached when the section is not allowed or the grown state is too tall.
                        fitted = previous;
                    }
                    Slot fittedSlot = (Slot) slotProvider.invoke(currentDensity);
                    // Rechecks the final state. A fit yields a LayoutResult with its shrink mode,
                    // chart padding, column tier, content height and tier height. Mode precedence
                    // is full, then compact, then super compact, then super compact without min
                    // temperature. Padding is none without a chart, small without a large chart,
                    // and otherwise large with or without labels.
                    if (Dimension.compare(totalWidth(scaling, fitted), fittedSlot.height) <= 0) {
                        ColumnTier tier = fitted.columnTier();
                        float tierHeight = tier != null ? tier.height(scaling) : 0.0F;
                        result = new LayoutResult(fitted.full ? ShrinkMode.FULL
                                : fitted.compact ? ShrinkMode.COMPACT : fitted.superCompact ? ShrinkMode.SUPER_COMPACT : ShrinkMode.SUPER_COMPACT_NO_MIN_TEMP,
                                !chart ? ContentPadding.NONE : !fitted.largeChart ? ContentPadding.SMALL : fitted.chartLabels ? ContentPadding.LARGE_LABELED : ContentPadding.LARGE,
                                fitted.columnTier(), computeHeight(scaling, fitted), tierHeight, fittedSlot);
                    } else {
                        result = null;
                    }
                } else {
                    result = null;
                }
                // Without a fit, overrideFinal forces the barest result: super compact without min
                // temperature, no chart and no tier, with the height of the no-density slot as the
                // content height.
                if (result == null) {
                    if (!overrideFinal) {
                        return null;
                    }
                    ContentDensity none = ContentDensity.NONE;
                    result = new LayoutResult(ShrinkMode.SUPER_COMPACT_NO_MIN_TEMP, ContentPadding.NONE, null, ((Slot) slotProvider.invoke(none)).height, 0.0F, (Slot) slotProvider.invoke(none));
                }
                Slot resultSlot = result.slot;
                ShrinkMode mode = result.mode;
                // Full mode reserves the title side width instead of the 130-unit side column.
                float reservedWidth = mode == ShrinkMode.FULL ? titleSideWidth : sideWidth;
                float contentHeight = result.contentHeight;
                float resultTierHeight = result.tierHeight;
                ColumnTier resultTier = result.columnTier;
                float tierGap = resultTier != null ? 6.0F : 0.0F;
                boolean isCompact = mode == ShrinkMode.COMPACT;
                boolean isSuperCompact = mode == ShrinkMode.SUPER_COMPACT || mode == ShrinkMode.SUPER_COMPACT_NO_MIN_TEMP;
                boolean keepsMinTemp = mode != ShrinkMode.SUPER_COMPACT_NO_MIN_TEMP;
                boolean isFull = mode == ShrinkMode.FULL;
                boolean withPrimary = resultTier != null && resultTier.showsPrimary;
                boolean withSecondary = resultTier != null && resultTier.showsSecondary;
                boolean withTertiary;
                if (resultTier != null && resultTier.showsTertiary) {
                    withTertiary = true;
                } else {
                    withTertiary = false;
                }
                // Mask 117440512 sets only the row, label-size and placement bits. So the slot,
                // heights, mode flags, padding and side width given here are all used, and the
                // edge padding is the 12-unit gap. The base flag is true when there is no tier or
                // the tier shows its base.
                return createLayout(hPad, spec, gutterWidth, remainingHeight, sideWidth, forecastType, constraints, scaling, timeFormat, resultSlot, contentHeight, resultTierHeight, tierGap, isCompact, isSuperCompact, keepsMinTemp, isFull, withPrimary, withSecondary, withTertiary,
                        !(resultTier != null && !resultTier.showsBase), result.contentPadding, reservedWidth, gap, 0, 0.0F, null, 117440512);
            }
            case 4: {
                // Three candidate slots: the header of the wide type with the standard gutter, the
                // createWideSpec header with the same gutter, and no header with no gutter. Each
                // is then sized to the box height minus both paddings, its header and its gutter.
                Iterable candidates = CollectionUtils.listOf(new Slot[]{new Slot(hPad, createSpec(ForecastType.WIDE, constraints, scaling), minGutter2, 0.0F),
                        new Slot(hPad, createWideSpec(scaling), minGutter2, 0.0F), new Slot(hPad, noHeader, 0.0F, 0.0F)});
                ArrayList sized = new ArrayList<>(IterableSizes.sizeOrDefault(candidates));
                for (Slot candidate : (Iterable<Slot>) candidates) {
                    float innerHeight = ConstraintsUtil.height(constraints) - doublePad;
                    ItemDimensions header = candidate.dimensions;
                    float belowHeader = innerHeight - header.height;
                    float candidateGutter = candidate.gutter;
                    float candidatePadding = candidate.padding;
                    // Example: box height 120, padding 8, a 26-unit header and a 4-unit gutter
                    // give 120 - 16 - 26 - 4 = 74.
                    sized.add(new Slot(candidatePadding, header, candidateGutter, belowHeader - candidateGutter));
                }
                Iterable leading = CollectionsKt.G(sized);
                ArrayList ranked = new ArrayList<>(IterableSizes.sizeOrDefault(leading));
                Iterator iterator = leading.iterator();
                List tiers = columnTiers;
                // Pair every slot with the index of the first tier that fits into it.
                while (iterator.hasNext()) {
                    Slot candidate = (Slot) iterator.next();
                    Iterator tierIterator = tiers.iterator();
                    // The index is that of the first tier whose height fits in the slot, or -1
                    // when no tier fits.
                    int index = 0;
                    while (true) {
                        if (!tierIterator.hasNext()) {
                            index = -1;
                            break;
                        }
                        ColumnTier tier = (ColumnTier) tierIterator.next();
                        if (Dimension.compare(candidate.height, tier.height(scaling)) >= 0) {
                            break;
                        }
                        index++;
                    }
                    Integer tierIndex = index;
                    ranked.add(new Pair(candidate, tierIndex));
                }
                // Slots that fit no tier are dropped. Among the rest, the slot with the lowest
                // tier index wins, and the strict comparison keeps the earlier slot on ties.
                ArrayList fitting = new ArrayList<>();
                int size = ranked.size();
                int position = 0;
                while (position < size) {
                    Object entry = ranked.get(position);
                    position++;
                    if (((Number) ((Pair) entry).getSecond()).intValue() >= 0) {
                        fitting.add(entry);
                    }
                }
                Iterator fitIterator = fitting.iterator();
                Object best;
                if (!fitIterator.hasNext()) {
                    best = null;
                } else {
                    best = fitIterator.next();
                    if (fitIterator.hasNext()) {
                        int bestIndex = ((Number) ((Pair) best).getSecond()).intValue();
                        do {
                            Object next = fitIterator.next();
                            int nextIndex = ((Number) ((Pair) next).getSecond()).intValue();
                            if (bestIndex > nextIndex) {
                                best = next;
                                bestIndex = nextIndex;
                            }
                        } while (fitIterator.hasNext());
                    }
                }
                Pair pair = (Pair) best;
                Slot chosenSlot = (Slot) CollectionsKt.Q(sized);
                // When no candidate fits any tier, chosenSlot is tried again on its own; if it
                // fits no tier either, pair stays null.
                if (pair == null) {
                    Iterator tierIterator = tiers.iterator();
                    int index = 0;
                    while (true) {
                        if (!tierIterator.hasNext()) {
                            index = -1;
                            break;
                        }
                        ColumnTier tier = (ColumnTier) tierIterator.next();
                        if (Dimension.compare(chosenSlot.height, tier.height(scaling)) >= 0) {
                            break;
                        }
                        index++;
                    }
                    Number lastIndex = index;
                    pair = new Pair<>(chosenSlot, lastIndex);
                    if (lastIndex.intValue() < 0) {
                        pair = null;
                    }
                }
                // Only a forced build goes on without a fitting pair, using chosenSlot and the
                // fallback tier picked below.
                if (pair == null && !overrideFinal) {
                    return null;
                }
                if (pair != null) {
                    Slot pairSlot = (Slot) pair.getFirst();
                    if (pairSlot != null) {
                        chosenSlot = pairSlot;
                    }
                }
                ColumnTier chosenTier;
                // The fallback tier is used only when pair is null, because a valid index always
                // selects a tier from the list.
                if (pair == null || (chosenTier = (ColumnTier) tiers.get(((Number) pair.getSecond()).intValue())) == null) {
                    chosenTier = (ColumnTier) CollectionsKt.Q(tiers);
                }
                float slotHeight = chosenSlot.height;
                float tierHeight = chosenTier.height(scaling);
                // Up to 4 units are trimmed from each side of the slot, but never more than half
                // the room left above the tier. Example: slot 80 and tier 60 leave 10 per side,
                // capped at 4, which gives 72; slot 64 with the same tier gives 60. A slot shorter
                // than the tier is not trimmed.
                Dimension maxInset = new Dimension(4.0F);
                Dimension halfSurplus = new Dimension((slotHeight - tierHeight) / 2.0F);
                Dimension zero = new Dimension(0.0F);
                float trimmedHeight = slotHeight - ((Dimension) RangeUtils.minOf(maxInset, halfSurplus.compareTo(zero) < 0 ? zero : halfSurplus)).value * 2.0F;
                Dimension trimmed = new Dimension(trimmedHeight);
                // The tier height passed on is the trimmed slot height, but never more than 30
                // units above the tier's own height.
                float tierLimit = chosenTier.height(scaling) + 30.0F;
                // Mask 132247552 defaults the tier gap, the mode flags (with min temperature on),
                // the padding, edge padding, rows, label size and placement, and keeps
                // buildLayout's side width. The content height stays an explicit 0 because bit
                // 0x400 is clear.
                return createLayout(hPad, spec, gutterWidth, remainingHeight, sideWidth, forecastType, constraints, scaling, timeFormat, chosenSlot, 0.0F, ((Dimension) RangeUtils.minOf(trimmed, new Dimension(tierLimit))).value, 0.0F,
                        false, false, false, false, chosenTier.showsPrimary, chosenTier.showsSecondary, chosenTier.showsTertiary, chosenTier.showsBase, null, 0.0F, 0.0F, 0, 0.0F, null,
                        132247552);
            }
            default:
                Unreachable.fail();
                return null;
        }
        // Only ordinals 0 and 2 reach this point. Label variants are listed in preference order:
        // min temperature shown, then hidden, first stacked, then beside, all at 22 units.
        int isWideShort = forecastType == ForecastType.WIDE_SHORT ? 1 : 0;
        Boolean yes = Boolean.TRUE;
        Boolean no = Boolean.FALSE;
        LabelPlacement stacked = LabelPlacement.STACKED;
        LabelPlacement beside = LabelPlacement.BESIDE;
        List variants = CollectionUtils.listOf(new Variant[]{new Variant(yes, new Dimension(22.0F), stacked),
                new Variant(no, new Dimension(22.0F), stacked), new Variant(yes, new Dimension(22.0F), beside),
                new Variant(no, new Dimension(22.0F), beside)});
        // The header slot comes first, then a headerless slot that uses the whole height inside
        // the padding. The first slot and variant whose needed height fits win, so the header is
        // dropped only when no variant fits under it.
        for (Slot slot : (List<Slot>) CollectionUtils.listOf(new Slot[]{new Slot(hPad, spec, gutterWidth, remainingHeight), new Slot(hPad, noHeader, 0.0F, ConstraintsUtil.height(constraints) - doublePad)})) {
            for (Variant variant : (List<Variant>) variants) {
                boolean withMinTemp = (Boolean) variant.first;
                float labelSize = ((Dimension) variant.second).value;
                LabelPlacement placement = (LabelPlacement) variant.third;
                float labelHeight;
                // Label height counts only for the wide-and-short type; every other type needs
                // just the temperature block.
                if (isWideShort != 0) {
                    float lineHeight = TextMetrics.scaled(10.0F, scaling);
                    // One placement stacks a line, the label and another line. One takes the
                    // taller of the label and a line, plus one more line. One uses a single line
                    // plus the label.
                    switch (placement.ordinal()) {
                        case 0:
                            labelHeight = lineHeight + labelSize + lineHeight;
                            break;
                        case 1: {
                            Dimension label = new Dimension(labelSize);
                            Dimension line = new Dimension(lineHeight);
                            if (label.compareTo(line) < 0) {
                                label = line;
                            }
                            labelHeight = label.value + lineHeight;
                            break;
                        }
                        case 2:
                            labelHeight = lineHeight + labelSize;
                            break;
                        default:
                            Unreachable.fail();
                            return null;
                    }
                } else {
                    labelHeight = 0.0F;
                }
                // The height needed is the larger of the compact temperature block and the label
                // block.
                float temperatureHeight = TemperatureMetrics.compactHeight(scaling, withMinTemp);
                Dimension needed = new Dimension(temperatureHeight);
                Dimension labelNeeded = new Dimension(labelHeight);
                if (needed.compareTo(labelNeeded) < 0) {
                    needed = labelNeeded;
                }
                float neededHeight = needed.value;
                if (Dimension.compare(slot.height, neededHeight) >= 0) {
                    // Mask 33504256 passes the slot, the super-compact flag, min temperature,
                    // label size and placement. The other flags take their defaults, and the
                    // content height becomes the slot's height.
                    return createLayout(hPad, spec, gutterWidth, remainingHeight, sideWidth, forecastType, constraints, scaling, timeFormat, slot, 0.0F, 0.0F, 0.0F, false, true, withMinTemp, false, false, false, false, false, null, 0.0F, 0.0F, 0, labelSize, placement, 33504256);
                }
            }
        }
        // Forced fallback: bit 0x200 is set as well, so the slot is built from the header spec and
        // remaining height, with min temperature off and no label placement.
        if (overrideFinal) {
            return createLayout(hPad, spec, gutterWidth, remainingHeight, sideWidth, forecastType, constraints, scaling, timeFormat, null, 0.0F, 0.0F, 0.0F, false, true, false, false, false, false, false, false, null, 0.0F, 0.0F, 0, 22.0F, LabelPlacement.NONE, 33504768);
        }
        return null;
    }

    /**
     * Header dimensions for the wide-and-short type: the height is the larger of 18 units and a
     * scaled 13-unit line plus 2, and the other arguments are fixed.
     */
    public static final ItemDimensions createWideSpec(float scaling) {
        Dimension minHeight = new Dimension(18.0F);
        float scaledHeight = TextMetrics.scaled(13.0F, scaling) + 2.0F;
        Dimension textHeight = new Dimension(scaledHeight);
        float height = (minHeight.compareTo(textHeight) < 0 ? textHeight : minHeight).value;
        return new ItemDimensions(height, 13.0F, 16.0F, true, false, false);
    }

    /**
     * Header dimensions by type. Narrow types use at least 16 units or a scaled 10-unit line plus
     * 2, and the wide-and-short type delegates to createWideSpec. The rest use at least 26 units
     * or a scaled 16-unit line plus 4, with two flags that follow the box width: above 110 units,
     * and at least 210 units.
     */
    public static final ItemDimensions createSpec(ForecastType forecastType, long constraints, float scaling) {
        if (forecastType == ForecastType.NARROW_SHORT || forecastType == ForecastType.NARROW_TALL) {
            Dimension minHeight = new Dimension(16.0F);
            float scaledHeight = TextMetrics.scaled(10.0F, scaling) + 2.0F;
            Dimension textHeight = new Dimension(scaledHeight);
            float height = (minHeight.compareTo(textHeight) < 0 ? textHeight : minHeight).value;
            return new ItemDimensions(height, 10.0F, 14.0F, true, false, true);
        }
        if (forecastType == ForecastType.WIDE_SHORT) {
            return createWideSpec(scaling);
        }
        Dimension minHeight = new Dimension(26.0F);
        float scaledHeight = TextMetrics.scaled(16.0F, scaling) + 4.0F;
        Dimension textHeight = new Dimension(scaledHeight);
        Dimension fMax = minHeight.compareTo(textHeight) < 0 ? textHeight : minHeight;
        boolean compress = Dimension.compare(ConstraintsUtil.width(constraints), 110.0F) > 0;
        boolean necessary = Dimension.compare(ConstraintsUtil.width(constraints), 210.0F) >= 0;
        int dateLabelFontSize = 16;
        return new ItemDimensions(fMax.value, dateLabelFontSize, 20.0F, compress, necessary, false);
    }

    /**
     * Height a state's content needs at a scale. A shrink mode is picked from the flags in the
     * order full, compact, super compact, then none of these, and each mode measures its own text
     * block. The result is the larger of the text block and the chart block, not their sum, so a
     * chart taller than the text sets the height by itself.
     */
    public static final float computeHeight(float scaling, LayoutState layoutState) {
        int ordinal = (layoutState.full ? ShrinkMode.FULL : layoutState.compact ? ShrinkMode.COMPACT : layoutState.superCompact ? ShrinkMode.SUPER_COMPACT : ShrinkMode.SUPER_COMPACT_NO_MIN_TEMP)
                .ordinal();
        float chartHeight = 0.0F;
        float contentHeight;
        switch (ordinal) {
            // First mode: a scaled 13-unit top line, the taller of 44 units and the 18- and
            // 26-unit lines together, and a footer of at least 16 units or a scaled 13-unit line.
            case 0: {
                float topLine = TextMetrics.scaled(13.0F, scaling);
                Dimension minTemperatures = new Dimension(44.0F);
                float currentLine = TextMetrics.scaled(26.0F, scaling);
                float temperatureLines = TextMetrics.scaled(18.0F, scaling) + currentLine;
                Dimension temperatures = new Dimension(temperatureLines);
                float upperBlock = (minTemperatures.compareTo(temperatures) < 0 ? temperatures : minTemperatures).value + topLine;
                Dimension minFooter = new Dimension(16.0F);
                float footerLine = TextMetrics.scaled(13.0F, scaling);
                Dimension footer = new Dimension(footerLine);
                contentHeight = (minFooter.compareTo(footer) < 0 ? footer : minFooter).value + upperBlock;
                break;
            }
            // Second mode: a scaled 12-unit top line plus the taller of 36 units and the 16- and
            // 22-unit lines together.
            case 1: {
                float topLine = TextMetrics.scaled(12.0F, scaling);
                Dimension minTemperatures = new Dimension(36.0F);
                float currentLine = TextMetrics.scaled(22.0F, scaling);
                float temperatureLines = TextMetrics.scaled(16.0F, scaling) + currentLine;
                Dimension temperatures = new Dimension(temperatureLines);
                contentHeight = topLine + (minTemperatures.compareTo(temperatures) < 0 ? temperatures : minTemperatures).value;
                break;
            }
            // The two remaining modes differ only in whether compactHeight includes the minimum
            // temperature.
            case 2:
                contentHeight = TemperatureMetrics.compactHeight(scaling, true);
                break;
            case 3:
                contentHeight = TemperatureMetrics.compactHeight(scaling, false);
                break;
            default:
                Unreachable.fail();
                return 0.0F;
        }
        Dimension content = new Dimension(contentHeight);
        // Padding follows the same precedence as in buildLayout's LayoutResult: none, small, large
        // labeled, large.
        ContentPadding padding;
        if (!layoutState.chart) {
            padding = ContentPadding.NONE;
        } else if (!layoutState.largeChart) {
            padding = ContentPadding.SMALL;
        } else if (layoutState.chartLabels) {
            padding = ContentPadding.LARGE_LABELED;
        } else {
            padding = ContentPadding.LARGE;
        }
        // The chart block is a scaled 12-unit line plus 4 plus the padding size, another such line
        // plus 4 when labeled, and 28 more units. Without a chart the block stays 0, so the text
        // block alone decides.
        if (padding.enabled) {
            float paddingSize = padding.size;
            boolean labeled = padding.labeled;
            float chartBlock = TextMetrics.scaled(12.0F, scaling) + 4.0F + paddingSize;
            if (labeled) {
                chartHeight = TextMetrics.scaled(12.0F, scaling) + 4.0F;
            }
            chartHeight = chartBlock + chartHeight + 28.0F;
        }
        Dimension chart = new Dimension(chartHeight);
        return (content.compareTo(chart) < 0 ? chart : content).value;
    }
}
