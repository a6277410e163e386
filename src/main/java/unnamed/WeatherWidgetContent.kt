/*
 * Dispatches on variant: variants 0 to 6 forward first and second, with the composer and adjusted
 * flags, to other composables, and any other variant renders the hourly forecast widget. The
 * widget path reads preferences and locals and resolves coordinates. It then builds the forecast
 * series and layout, renders graph bitmaps when their inputs change and picks a theme. Finally it
 * composes a clickable box whose body receives all of it. Several values are rebuilt only when L
 * returns the EMPTY sentinel or a test on their inputs is true, and are then passed to i0.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.datastore.preferences.core.Preferences
import java.util.Locale
import java.util.Objects
import kotlin.math.roundToInt

class WeatherWidgetContent(
    val code: Int,
    val variant: Int,
    val first: Any?,
    val second: Any?
) : Function2<Any?, Any?, Any?> {

    /**
     * Sets variant 7, which no branch of the when matches, so invoke falls through to the widget
     * rendering.
     */
    constructor(widget: HourlyForecastWidget, code: Int, context: Context) : this(code, 7, widget, context)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (variant) {
            // Variants 0 to 6 ignore p2 and return Unit; variant 0 ORs 1 into the updated flags,
            // while the others OR it into code first.
            0 -> {
                (first as ComposableLambdaImpl).e(
                    second, p1 as Composer, MathUtils2.updateChangedFlags(code) or 1
                )
                return Unit
            }
            1 -> {
                WidgetHelpers.provideLocal(
                    first as ProvidedLocal,
                    second as Function2<*, *, *>,
                    p1 as Composer,
                    MathUtils2.updateChangedFlags(code or 1)
                )
                return Unit
            }
            2 -> {
                WidgetHelpers.provideLocals(
                    first as Array<ProvidedLocal>,
                    second as Function2<*, *, *>,
                    p1 as Composer,
                    MathUtils2.updateChangedFlags(code or 1)
                )
                return Unit
            }
            3 -> {
                (first as FrameAnimatedContent).content(
                    second, p1 as Composer, MathUtils2.updateChangedFlags(code or 1)
                )
                return Unit
            }
            4 -> {
                WidgetComposables.itemRow(
                    first as RowContent,
                    second as Function1<*, *>,
                    p1 as Composer,
                    MathUtils2.updateChangedFlags(code or 1)
                )
                return Unit
            }
            5 -> {
                WidgetComposables.clickableRow(
                    first as Function0<*>,
                    second as RowStyle,
                    p1 as Composer,
                    MathUtils2.updateChangedFlags(code or 1)
                )
                return Unit
            }
            6 -> {
                TextComposables.scaledText(
                    first as TextContent,
                    second as TextSizes,
                    p1 as Composer,
                    MathUtils2.updateChangedFlags(code or 1)
                )
                return Unit
            }
        }
        // Any variant outside 0 to 6 expects first to be an HourlyForecastWidget, second a Context
        // and p2 an Int, or the casts throw.
        val widget = first as HourlyForecastWidget
        val featureFlag = widget.featureFlag
        val context = second as Context
        val composer = p1 as Composer
        val changed = p2 as Int
        // The body runs only when O returns true for bit 0 of changed and for whether its low two
        // bits differ from 2. For example, changed 2 passes 0 and false. Otherwise R is called.
        if (composer.O(changed and 1, (changed and 3) != 2)) {
            val localContext = WidgetLocals.context
            val resources = (composer.j(localContext) as Context).resources
            // 0x30 and 32 are the standard night mask and night-yes values of
            // Configuration.uiMode.
            val isNightMode = (resources.configuration.uiMode and 0x30) == 32
            val fontScale = resources.configuration.fontScale
            var density = resources.displayMetrics.density
            composer.Y(-534706435)
            val preferences = composer.j(WidgetLocals.preferences) as Preferences
            composer.p(false)
            // Missing preferences default to current location on, coordinates 0.0, no overlay,
            // theme "dark", opacity 100 and 100 percent text size.
            val useCurrentLocation = preferences[WidgetPrefKeys.useCurrentLocation] ?: true
            var latitude = preferences[WidgetPrefKeys.latitude] ?: 0.0
            var longitude = preferences[WidgetPrefKeys.longitude] ?: 0.0
            val overlay = preferences[WidgetPrefKeys.overlay] ?: ""
            val savedName = preferences[WidgetPrefKeys.locationName]
            // This fallback holds only until the recomputation near the end, which also consults
            // the forecast's location name.
            var displayName = "My Location"
            if (savedName != null && !savedName.isBlank()) {
                displayName = savedName
            }
            val alternateStyle = preferences[WidgetPrefKeys.alternateStyle] ?: false
            val themeId = preferences[WidgetPrefKeys.theme] ?: "dark"
            val backgroundOpacity = preferences[WidgetPrefKeys.backgroundOpacity] ?: 100
            val textScale = TextScale.fromPercent(preferences[WidgetPrefKeys.textSizePercent] ?: 100)
            val widgetContext = composer.j(localContext) as Context
            val widgetSize = (composer.j(WidgetLocals.size) as SizeValue).packed
            if (useCurrentLocation) {
                // With current location on, a non-null fix overrides the saved coordinates; a null
                // fix leaves the saved ones.
                val location = widget.currentLocation.value.invoke(Unit) as LocationFix?
                if (location != null) {
                    latitude = location.latitude()
                    longitude = location.longitude()
                }
            }
            // An empty overlay preference is replaced by "mblue" in the data URI.
            val overlayName = if (overlay.length == 0) "mblue" else overlay

            val forecast = ForecastStore.forWidget(code)
            val empty = RememberSentinel.EMPTY
            val contextChanged = composer.f(widgetContext)
            var counterSlot = composer.L()
            // A new CounterState(0) replaces the slot value whenever f returns true for
            // widgetContext or the slot is EMPTY, so the counter restarts at 0 in those cases.
            if (contextChanged || counterSlot === empty) {
                counterSlot = CounterState(0)
                composer.i0(counterSlot)
            }
            val counter = counterSlot as CounterState

            var cacheSlot = composer.L()
            // The SeriesCache depends on no input and is created only when the slot is EMPTY.
            if (cacheSlot === empty) {
                cacheSlot = SeriesCache()
                composer.i0(cacheSlot)
            }
            val seriesCache = cacheSlot as SeriesCache

            val flagEnabled = featureFlag.value.invoke(Unit) as Boolean
            val refreshHandler = widget.refreshHandler.value
            val handlerChanged = composer.h(refreshHandler)
            var handlerSlot = composer.L()
            // The handler reference is rebuilt when h returns true for the current refreshHandler
            // or the slot is EMPTY.
            if (handlerChanged || handlerSlot === empty) {
                handlerSlot = refreshHandler::invoke
                composer.i0(handlerSlot)
            }
            val series = ForecastSeries.build(
                context, forecast, flagEnabled, handlerSlot as Function1<*, *>, seriesCache, emptyList<Any>()
            )
            featureFlag.value.invoke(Unit)

            // Layout is computed on every call from size, text scale and series; its corner
            // radius, mode, sizes and graph dimensions drive the rest.
            val layout = WidgetLayouts.compute(WidgetMode.HOURLY_ONLY, widgetSize, textScale, series)
            val cornerRadius = layout.cornerRadius
            val mode = layout.mode

            // The formatted values below are discarded
            DpUnits.describe(SizeValue.width(widgetSize))
            DpUnits.describe(SizeValue.height(widgetSize))
            DpUnits.describe(cornerRadius)
            DpUnits.describe(layout.spacing.size)
            DpUnits.describe(layout.rowHeight)
            DpUnits.describe(layout.iconSize)
            Objects.toString(mode)
            val textSizes = TextSizes(fontScale, layout.fontSize, resources.displayMetrics)

            // Density is capped at 1 here and in graphWidth. For example, 2.625 becomes 1 and
            // gives curveHeight 36, while 0.75 gives 27.
            if (density > 1.0f) {
                density = 1.0f
            }
            var curveHeight = (36.0f * density).toInt()
            if (curveHeight > 80) {
                curveHeight = 80
            }

            val dimensions = layout.graphDimensions()
            val totalWidth = dimensions.totalWidth
            val endWidth = dimensions.endWidth
            val middleWidth = dimensions.middleWidth
            val pastWidth = dimensions.pastWidth

            // Kotlin's or does not short-circuit, so f, g and f are each called on every pass
            // before the result decides whether the graphs are rebuilt.
            val graphsChanged = composer.f(forecast) or composer.g(alternateStyle) or composer.f(dimensions)
            var graphsSlot = composer.L()
            if (graphsChanged || graphsSlot === empty) {
                val hourCount = dimensions.hourCount
                var graphWidth = (totalWidth * density).toInt()
                // Capped at 220; for example, totalWidth 300 at density 1 gives 220.
                if (graphWidth > 220) {
                    graphWidth = 220
                }
                graphsSlot = if (forecast != null) {
                    try {
                        val now = System.currentTimeMillis()
                        val hours = forecast.hours()
                        // Start one hour before the first hour that is still ahead
                        var startIndex = 0
                        if (hours != null) {
                            for (index in hours.indices) {
                                val hour = hours[index]
                                // A null hour counts as time 0 and is never ahead, and if no hour
                                // is ahead startIndex stays 0. For example, hours at 10:00, 11:00
                                // and 12:00 with now at 11:30 find index 2 and start at 1.
                                if (now < (hour?.timeMillis() ?: 0L)) {
                                    startIndex = maxOf(0, index - 1)
                                    break
                                }
                            }
                        }
                        // The sparkline renderer gets 1 where the main graph gets graphWidth; both
                        // start at the same startIndex.
                        val sparkline = HourlyGraphRenderer(curveHeight, hourCount, 1)
                        sparkline.setData(forecast, startIndex)
                        sparkline.compact = true
                        sparkline.color = 553648127
                        val sparklineBitmap = sparkline.render()

                        val graph = HourlyGraphRenderer(curveHeight, hourCount, graphWidth)
                        graph.setData(forecast, startIndex)
                        // scale maps layout widths to graph pixels, and a totalWidth below 1 is
                        // treated as 1 so the division is defined. For example, totalWidth 190,
                        // graphWidth 190, pastWidth 38, middleWidth 76 and endWidth 76 give
                        // pastEnd 38, middleEnd 114, futureEnd 190 and labelPosition 26. Every
                        // position is clamped to 0..graphWidth.
                        val scale = graphWidth.toDouble() / (if (totalWidth < 1) 1 else totalWidth)
                        val pastEnd = (pastWidth * scale).roundToInt().coerceIn(0, graphWidth)
                        val middleBoundary = pastWidth + middleWidth
                        val middleEnd = (middleBoundary * scale).roundToInt().coerceIn(0, graphWidth)
                        val futureEnd = ((middleBoundary + endWidth) * scale).roundToInt().coerceIn(0, graphWidth)
                        val labelPosition = (pastWidth * 130 / 190 * scale).roundToInt().coerceIn(0, graphWidth)
                        // Both styles draw a band only for a positive width, the middle band with
                        // false and the end band with true, then a marker and a label at pastEnd.
                        if (alternateStyle) {
                            if (middleWidth > 0) {
                                graph.drawBandAlt(pastEnd, middleEnd, false)
                            }
                            if (endWidth > 0) {
                                graph.drawBandAlt(middleEnd, futureEnd, true)
                            }
                            graph.drawMarkerAlt(pastEnd)
                            graph.drawLabelAlt(labelPosition, pastEnd)
                        } else {
                            if (middleWidth > 0) {
                                graph.drawBand(pastEnd, middleEnd, false)
                            }
                            if (endWidth > 0) {
                                graph.drawBand(middleEnd, futureEnd, true)
                            }
                            graph.drawMarker(pastEnd)
                            graph.drawLabel(labelPosition, pastEnd)
                        }
                        GraphBitmaps(sparklineBitmap, graph.bitmap)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
                composer.i0(graphsSlot)
            }
            val graphBitmaps = graphsSlot as GraphBitmaps?

            val theme: WidgetTheme = when (themeId) {
                // themeId is matched against the ids of four presets; each branch brackets its
                // work with an X call and p(false).
                PrimaryThemePreset.preset.id -> {
                    composer.X(591377218)
                    composer.p(false)
                    PrimaryThemePreset.preset
                }
                SecondaryThemePreset.preset.id -> {
                    composer.X(591379364)
                    composer.p(false)
                    SecondaryThemePreset.preset
                }
                TertiaryThemePreset.preset.id -> {
                    composer.X(591381539)
                    composer.p(false)
                    TertiaryThemePreset.preset
                }
                QuaternaryThemePreset.preset.id -> {
                    composer.X(591383650)
                    composer.p(false)
                    QuaternaryThemePreset.preset
                }
                else -> {
                    // Any other id builds a CustomTheme from the colors local, with an outline
                    // whose two colors are both transparent.
                    composer.X(591385010)
                    val colors = composer.j(WidgetLocals.colors) as ColorSet
                    val textPrimary = colors.textPrimary
                    val textSecondary = colors.textSecondary
                    val accent = colors.accent
                    val transparent = ColorValues.TRANSPARENT
                    val outline = DayNightColor(transparent, transparent)
                    val primary = colors.primary
                    val surfaceVariant = colors.surfaceVariant
                    val result = CustomTheme(textPrimary, textSecondary, accent, outline, primary, surfaceVariant)
                    composer.p(false)
                    result
                }
            }

            // Names are tried in order: a non-blank saved name, then a non-blank forecast location
            // name, then the earlier value. A null forecast makes let receive null, so a blank
            // saved name with no forecast leaves "My Location".
            displayName = if (savedName == null || savedName.isBlank()) {
                null
            } else {
                savedName
            }
                ?: forecast?.locationName().let {
                    if (it == null || it.isBlank()) {
                        null
                    } else {
                        it
                    }
                } ?: displayName

            // Locale.US keeps a dot as the decimal separator, and coordinates are rounded to three
            // places, so 48.85661 becomes 48.857.
            val dataUri = Uri.parse("https://www.ralretix.com/${String.format(Locale.US, "%.3f", latitude)}/${String.format(Locale.US, "%.3f", longitude)}/${overlayName}")

            val openAppIntent = Intent(Intent.ACTION_VIEW).apply {

                // NEW_TASK is needed because the activity is started from a non-activity context;
                // the explicit component fixes which activity handles the view intent.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION)
                component = ComponentName("com.zentanex.android", "com.zentanex.android.MainActivity")

                putExtra("openFromWidget", true) // Indica que deve abrir do widget
                data = dataUri
                putExtra("widgetType", "hourly")  // Indica o tipo de widget

            }

            val fillModifier = SizeModifiers.fillMaxSize(WidgetModifier.EMPTY)
            val opacityRange = OpacitySettings.range
            // Opacity is clamped into the settings range, and only a value below its upper end
            // rewrites the background. The resolved color's alpha is multiplied by opacity/100, so
            // 40 keeps 40 percent of the alpha.
            val clampedOpacity = backgroundOpacity.coerceIn(opacityRange)
            var background = theme.background
            if (clampedOpacity < opacityRange.last) {
                val color = background.resolve(widgetContext)
                val fadedColor = ColorValues.withAlpha(ColorValues.alpha(color) * clampedOpacity / 100.0f, color)
                background = FixedColorSource(fadedColor)
            }
            // The background is applied before the corner radius, and the click action is chained
            // after both.
            val styledModifier = CornerModifiers.cornerRadius(
                WidgetComposables.withBackground(fillModifier, background), cornerRadius
            )
            val openAction = Actions.startActivity(openAppIntent)
            val modifier = styledModifier.then(ClickAction(openAction))
            // The body lambda is remembered under a fixed key and captures the state computed
            // above, including the graph bitmaps, which may be null.
            val body = ComposableLambdas.remember(
                930495887,
                HourlyWidgetBody(
                    seriesCache, forecast, counter, resources, theme, graphBitmaps, displayName, themeId,
                    layout, textSizes, widget, isNightMode
                ),
                composer
            )
            Containers.box(modifier, Alignments.DEFAULT, body, composer, 384, 0)
        } else {
            // When the render test fails, R is called instead of composing anything.
            composer.R()
        }
        return Unit
    }

}
