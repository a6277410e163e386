/*
 * Draws the forecast table and its parts with one content class, where the variant decides what
 * invoke does with five untyped slots. The five-argument constructor builds the whole table
 * (variant 4). Its invoke draws a header box, then one box per hourly entry, each holding a new
 * variant-2 ForecastContent that draws one cell per visible kind through ForecastCells.cell.
 * Variant 0 draws segmented mode buttons, variant 1 a title with an optional subtitle, and variant
 * 3 the content of a single cell. Slots are read back by cast, so whoever creates an instance must
 * fill first to fifth in the order that variant's branch expects.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Content block of the forecast screen; [variant] selects which part is drawn:
 * 0 mode selector, 1 title and subtitle, 2 row of cells, 3 single cell, 4 whole table.
 */
class ForecastContent : ComposableContent {
    /**
     * Any value other than 0 to 3 falls to the table branch, not just 4.
     */
    @JvmField val variant: Int
    @JvmField val second: Any?
    @JvmField val first: Any?
    @JvmField val third: Any?
    @JvmField val fourth: Any?
    @JvmField val fifth: Any?

    constructor(
        settings: ForecastSettings,
        entries: List<*>,
        formatters: ValueFormatters,
        metrics: ScreenMetrics,
        widths: Map<*, *>,
    ) {
        variant = 4
        // Settings go to second and entries to first; the table branch reads them back in this
        // swapped order.
        second = settings
        first = entries
        third = formatters
        fourth = metrics
        fifth = widths
    }

    /**
     * Each slot is stored as given, so the caller must order values as the chosen branch casts
     * them; for example, variant 2 wants settings, entry, formatters, metrics and widths.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, variant: Int) {
        this.variant = variant
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (variant) {
            0 -> {
                val list = first as List<*>
                val selected = second as ForecastMode
                val colors = third as ForecastData
                val sizes = fourth as TextSizes
                val onSelect = fifth as Function1<*, *>
                val rowScope = scope as ButtonRowScope
                val composer = composerArg as UiComposer
                var changedFlags = changedArg as Int
                // When bits 1 and 2 are both clear, the flags are filled from
                // composer.changed(rowScope): 4 if it changed, 2 if not. For example, flags 0 with
                // an unchanged scope become 2.
                if ((changedFlags and 6) == 0) {
                    changedFlags = changedFlags or if (!composer.changed(rowScope)) 2 else 4
                }
                // 0x13 masks bits 0, 1 and 4, so the second argument is false only when those bits
                // read 18 (bits 1 and 4 set, bit 0 clear). When shouldExecute returns false, no
                // button is drawn.
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x13) != 18)) {
                    list.forEachIndexed { index, item ->
                        val mode = item as ForecastMode
                        // The shape is chosen from the index and the total count, so adding or
                        // removing a mode can change the shape of the other buttons.
                        val shape = UnitFormatter.itemShape(index, list.size, composer)
                        // Selection compares by reference, so the selected mode must be the very
                        // instance held in the list.
                        val isSelected = selected === mode
                        val buttonColors = UnitFormatter.colors(
                            colors.primaryColor,
                            colors.accentColor,
                            colors.secondaryColor,
                            colors.accentColor,
                            0L,
                            0L,
                            composer,
                            4068
                        )
                        // `or` does not short-circuit, so all three change checks run on every
                        // pass, even after the first one reports a change.
                        val invalid = composer.changedInstance(sizes) or
                            composer.changed(onSelect) or
                            composer.changedInt(mode.ordinal)
                        var onClick = composer.rememberedValue()
                        // The click handler is rebuilt and stored when sizes, onSelect or the
                        // mode's ordinal changed, or when the remembered slot still holds
                        // ComposerSentinels.EMPTY; otherwise the stored one is reused.
                        if (invalid || onClick === ComposerSentinels.EMPTY) {
                            onClick = CallbackLambda(sizes, onSelect, mode, 9)
                            composer.updateRememberedValue(onClick)
                        }
                        // changedFlags and 0xe passes on bits 1 to 3, which include the rowScope
                        // bits filled in above.
                        SegmentedButtons.button(
                            rowScope,
                            isSelected,
                            onClick as Function0<*>,
                            shape,
                            null,
                            false,
                            buttonColors,
                            null,
                            null,
                            null,
                            ComposableLambdas.remember(2012591368, LabelLambda(mode, 25), composer),
                            composer,
                            changedFlags and 0xe,
                            48,
                            984
                        )
                    }
                } else {
                    // On this path no button is drawn and the composer moves past the group.
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            1 -> {
                val title = first as String
                val metrics = second as ScreenMetrics
                val themeColors = third as ThemeColors
                val options = fourth as WidgetOptions
                val subtitle = fifth as String
                val composer = composerArg as UiComposer
                val scale = metrics.scale
                val density = metrics.density
                val displayMetrics = metrics.displayMetrics
                // The 14 base size is scaled by the screen's scale, density and display metrics;
                // the title is drawn at weight 500 in the primary theme color.
                val titleSize = LayoutUtils.scaledTextSize(14.0F, scale, density, displayMetrics)
                TextViews.text(
                    title,
                    null,
                    TextStyleSpec(themeColors.primary, TextSize(titleSize), FontWeightValue(500), null, 120),
                    1,
                    composer,
                    3072,
                    2
                )
                // Each branch opens a group with its own key, the hidden case an empty one, so
                // start and end calls stay paired whichever way showSubtitle is set.
                if (options.showSubtitle) {
                    composer.startReplaceGroup(1163649705)
                    val subtitleSize = LayoutUtils.scaledTextSize(14.0F, scale, density, displayMetrics)
                    // The subtitle uses the same 14 base size as the title, but with the secondary
                    // theme color and no explicit weight.
                    TextViews.text(
                        subtitle,
                        null,
                        TextStyleSpec(themeColors.secondary, TextSize(subtitleSize), null, null, 124),
                        1,
                        composer,
                        3072,
                        2
                    )
                    composer.endGroup(false)
                } else {
                    composer.startReplaceGroup(1163978367)
                    composer.endGroup(false)
                }
                return Unit
            }

            2 -> {
                val settings = first as ForecastSettings
                val entry = second as HourlyEntry
                val formatters = third as ValueFormatters
                val metrics = fourth as ScreenMetrics
                val widths = fifth as Map<Any?, Any?>
                val composer = composerArg as UiComposer
                // Cells follow the order of visibleKinds. widths.getValue throws
                // NoSuchElementException for a kind without an entry, so widths must hold every
                // visible kind.
                for (kind in settings.visibleKinds as List<ItemKind>) {
                    ForecastCells.cell(
                        kind,
                        entry,
                        formatters,
                        settings,
                        metrics,
                        SizeModifiers.width(EmptyModifier.INSTANCE, (widths.getValue(kind) as Dimension).value),
                        composer,
                        0
                    )
                }
                return Unit
            }

            3 -> {
                val kind = first as ItemKind
                val settings = second as ForecastSettings
                val entry = third as HourlyEntry
                val formatters = fourth as ValueFormatters
                val metrics = fifth as ScreenMetrics
                val displayMetrics = metrics.displayMetrics
                val density = metrics.density
                val composer = composerArg as UiComposer
                // The 16-unit wind icon and a 2-unit spacer come before the text only for WIND
                // with showWindDirection on. The other path opens an empty group with its own key,
                // so groups stay paired.
                if (kind == ItemKind.WIND && settings.showWindDirection) {
                    composer.startReplaceGroup(-1326569243)
                    val icon = WindIcons.iconFor(entry.windDirection())
                    Images.image(
                        ResourcePainter(icon),
                        "Wind direction",
                        SizeModifiers.size(16.0F),
                        0,
                        null,
                        composer,
                        48,
                        24
                    )
                    LayoutUtils.spacer(SizeModifiers.extent(EmptyModifier.INSTANCE, 2.0F), composer, 0)
                    composer.endGroup(false)
                } else {
                    composer.startReplaceGroup(-1326243464)
                    composer.endGroup(false)
                }
                // The dash stays whenever the formatter for the kind returns null.
                var text = "-"
                // The branches follow the ItemKind ordinal, as each entry accessor shows: 0 time,
                // 1 temperature, 2 precipitation, 3 wind speed, 4 humidity, 5 pressure, 6 UV
                // index.
                when (kind.ordinal) {
                    0 -> {
                        val time = entry.time()
                        val formatted: String? =
                            SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(time.toLong()))
                        if (formatted != null) {
                            text = formatted
                        }
                    }

                    1 -> {
                        // The temperature formatter must return a Long or null; any other type
                        // makes this cast throw.
                        val number = formatters.temperatureFormatter.invoke(entry.temperature()) as Long?
                        val unit = formatters.temperatureUnit
                        if (number != null) {
                            // For example, 21 with unit C gives "21°", while 294 with unit K gives
                            // "294".
                            val longValue = number.toLong()
                            val builder = StringBuilder()
                            builder.append(longValue)
                            // Kelvin values are shown without a degree sign
                            if (unit != "K") {
                                builder.append("\u00b0")
                            }
                            text = builder.toString()
                        }
                    }

                    2 -> {
                        val formatted = formatters.precipitationFormatter.invoke(entry.precipitation()) as String?
                        if (formatted != null) {
                            text = formatted
                        }
                    }

                    3 -> {
                        val formatted = formatters.windSpeedFormatter.invoke(entry.windSpeed()) as String?
                        if (formatted != null) {
                            text = formatted
                        }
                    }

                    4 -> {
                        val formatted = formatters.humidityFormatter.invoke(entry.humidity()) as String?
                        if (formatted != null) {
                            text = formatted
                        }
                    }

                    5 -> {
                        val formatted = formatters.pressureFormatter.invoke(entry.pressure()) as String?
                        if (formatted != null) {
                            text = formatted
                        }
                    }

                    6 -> {
                        val formatted = formatters.uvIndexFormatter.invoke(entry.uvIndex()) as String?
                        if (formatted != null) {
                            text = formatted
                        }
                    }

                    else -> {
                        // An ordinal past 6 reaches noMatch, and the branch returns null without
                        // drawing any text.
                        WhenBranches.noMatch()
                        return null
                    }
                }
                val textColor = ColorConstants.textColor
                // Both halves of the DualColor get the same text color.
                val color = DualColor(textColor, textColor)
                val temperatureKind = ItemKind.TEMPERATURE
                val scale = metrics.scale
                // Temperature text uses base size 14 at weight 700; every other kind uses 12 at
                // weight 400.
                val textSize = if (kind == temperatureKind) {
                    LayoutUtils.scaledTextSize(14.0F, scale, density, displayMetrics)
                } else {
                    LayoutUtils.scaledTextSize(12.0F, scale, density, displayMetrics)
                }
                val weight = if (kind == temperatureKind) 700 else 400
                TextViews.text(
                    text,
                    null,
                    TextStyleSpec(color, TextSize(textSize), FontWeightValue(weight), TextAlignValue(4), 104),
                    1,
                    composer,
                    3072,
                    2
                )
                return Unit
            }

            else -> {
                val settings = second as ForecastSettings
                val entries = first as List<*>
                val formatters = third as ValueFormatters
                val metrics = fourth as ScreenMetrics
                val widths = fifth as Map<*, *>
                val composer = composerArg as UiComposer
                // The header box comes first, sized from settings.spacing through
                // SizeModifiers.extent, with HeaderLambda drawing its content.
                Containers.box(
                    SizeModifiers.extent(EmptyModifier.INSTANCE, settings.spacing),
                    0,
                    0,
                    ComposableLambdas.remember(
                        667240519,
                        HeaderLambda(settings, formatters, metrics, widths, 8),
                        composer
                    ),
                    composer,
                    3072,
                    4
                )
                // The first entry gets 0 in the padding argument where every later entry gets 6.
                // Alignment argument 2 is used only when the settings are compact and layoutMode
                // is 1.
                entries.forEachIndexed { index, item ->
                    val entry = item as HourlyEntry
                    // Each box holds a variant-2 ForecastContent for its entry, remembered under
                    // one fixed key, so the row draws one cell per visible kind.
                    Containers.box(
                        Paddings.padding(RowContentScope.defaultModifier(), if (index == 0) 0.0F else 6.0F, 0.0F, 14),
                        0,
                        if (settings.isCompact() && settings.layoutMode == 1) 2 else 0,
                        ComposableLambdas.remember(
                            -410362250,
                            ForecastContent(settings, entry, formatters, metrics, widths, 2),
                            composer
                        ),
                        composer,
                        3072,
                        0
                    )
                }
                return Unit
            }
        }
    }
}
