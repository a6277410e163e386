/*
 * Implements one composable body chosen by variant: variants 0 to 3 and 5 to 7 cast their captured
 * values and forward to one renderer with adjusted changed flags, while variant 4 and the else
 * branch build whole weather widgets. Both widget branches follow the same path: read preferences
 * and composition locals, optionally replace the saved position with a live location, load the
 * stored forecast for the widget id, remember helpers in composer slots, pick a theme, then hand
 * everything to a renderer. The else branch also draws chart bitmaps and builds the tap intent and
 * modifier itself. Remembered slots are read positionally, so the order of rememberedValue calls
 * must stay the same on every run.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.datastore.preferences.core.Preferences
import java.util.Locale
import java.util.Objects

/**
 * Composable body shared by several widgets; [variant] selects which body runs,
 * [primary] and [secondary] hold its captured values and [number] its changed flags or widget id.
 */
@Suppress("UNCHECKED_CAST")
class HourlyWidgetLambda(
    @JvmField val number: Int,
    @JvmField val variant: Int,
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * Builds the hourly widget body: the widget id goes into number and variant 8 reaches the else
     * branch of invoke, with config as primary and context as secondary.
     */
    constructor(config: WidgetConfig, widgetId: Int, context: Context) : this(widgetId, 8, config, context)

    /**
     * Builds the variant 4 body with the widget id as number, state as primary and context as
     * secondary.
     */
    constructor(state: WeatherWidgetState, widgetId: Int, extra: Int, context: Context) : this(widgetId, 4, state, context)

    /**
     * Every branch casts its captured values without checks and returns Unit, so a primary or
     * secondary of the wrong type for the chosen variant fails with ClassCastException at the
     * cast.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        // Sentinel that rememberedValue returns for a slot that has never been written; each
        // remember step below compares against it by identity.
        val empty = ComposeSlots.EMPTY
        when (variant) {
            // Forwards to a composable block with secondary as its argument; the lowest bit is
            // ORed in after updateChangedFlags, whereas the other forwarding branches OR it into
            // number before the call.
            0 -> {
                val block = primary as ComposableBlock
                val composer = composerArg as WidgetComposer
                block.render(secondary, composer, ComposeFlags.updateChangedFlags(number) or 1)
                return Unit
            }
            // Variants 1 and 2 provide one local value or an array of them around the content
            // lambda, passing the adjusted changed flags of number.
            1 -> {
                val value = primary as LocalValue
                val content = secondary as Function2<Any?, Any?, Any?>
                val composer = composerArg as WidgetComposer
                LocalProviders.provide(value, content, composer, ComposeFlags.updateChangedFlags(number or 1))
                return Unit
            }
            2 -> {
                val values = primary as Array<LocalValue>
                val content = secondary as Function2<Any?, Any?, Any?>
                val composer = composerArg as WidgetComposer
                LocalProviders.provideAll(values, content, composer, ComposeFlags.updateChangedFlags(number or 1))
                return Unit
            }
            // Shows movable content with secondary as its parameter.
            3 -> {
                val content = primary as MovableContent
                val composer = composerArg as WidgetComposer
                content.show(secondary, composer, ComposeFlags.updateChangedFlags(number or 1))
                return Unit
            }
            // Full widget body that computes every input and passes them to state.content, which
            // does the drawing.
            4 -> {
                val state = primary as WeatherWidgetState
                val context = secondary as Context
                val composer = composerArg as WidgetComposer
                val changed = changedArg as Int
                // The changed flags decide whether the body has to run; when it may be skipped,
                // skipToGroupEnd at the bottom keeps the earlier output.
                if (composer.shouldRun(changed and 1, (changed and 3) != 2)) {
                    val contextLocal = WidgetLocals.context
                    val resources = (composer.current(contextLocal) as Context).resources
                    // The masked uiMode bits are compared with a fixed value and the result is
                    // passed on as isNight, together with fontScale.
                    val isNight = (resources.configuration.uiMode and 0x30) == 32
                    val fontScale = resources.configuration.fontScale
                    // The preferences local is read inside its own group, which is closed straight
                    // after the read.
                    composer.beginGroup(-534706435)
                    val preferences = composer.current(WidgetLocals.preferences) as Preferences
                    composer.endGroup(false)
                    // Every preference has a default for a missing key: no last update is 0L,
                    // location tracking defaults to on, coordinates to 0.0, theme to "dark", and
                    // opacity and text size to 100.
                    val lastUpdate = preferences[WidgetPreferenceKeys.LAST_UPDATE] ?: 0L
                    val useLocation = preferences[WidgetPreferenceKeys.USE_CURRENT_LOCATION] ?: true
                    var latitude = preferences[WidgetPreferenceKeys.LATITUDE] ?: 0.0
                    var longitude = preferences[WidgetPreferenceKeys.LONGITUDE] ?: 0.0
                    var layer = preferences[WidgetPreferenceKeys.LAYER] ?: ""
                    val savedName = preferences[WidgetPreferenceKeys.LOCATION_NAME]
                    // A missing or blank saved name falls back to "My Location"; savedName itself
                    // is still passed on unchanged, possibly null.
                    val locationName = savedName?.takeIf { !it.isBlank() } ?: "My Location"
                    val themeName = preferences[WidgetPreferenceKeys.THEME] ?: "dark"
                    val backgroundOpacity = preferences[WidgetPreferenceKeys.BACKGROUND_OPACITY] ?: 100
                    val textSize = preferences[WidgetPreferenceKeys.TEXT_SIZE] ?: 100
                    val localContext = composer.current(contextLocal) as Context
                    // With location tracking on, a non-null result from the location query
                    // replaces the saved coordinates; a null result keeps the saved values or the
                    // 0.0 defaults.
                    if (useLocation) {
                        val location = (state.locationQuery.value as LocationQuery).execute(Unit) as GeoLocation?
                        if (location != null) {
                            val locationLatitude = location.latitude()
                            longitude = location.longitude().toDouble()
                            latitude = locationLatitude.toDouble()
                        }
                    }
                    // An empty saved layer is replaced with "mblue" before use.
                    if (layer.length == 0) {
                        layer = "mblue"
                    }
                    val widgetId = number
                    // The forecast is loaded by widget id on every run and can be null; later
                    // steps pass it on as it is.
                    val forecast = WidgetDataStore.load(widgetId)
                    val alternateStyle = preferences[WidgetPreferenceKeys.ALTERNATE_STYLE] ?: false
                    // Counts each run of this body that gets past the skip check.
                    RenderCounter.count.incrementAndGet()
                    val contextChanged = composer.changed(localContext)
                    // The box is kept across runs and rebuilt only when the local context changes
                    // or the slot is still empty.
                    var box = composer.rememberedValue()
                    if (contextChanged || box === empty) {
                        box = RememberedBox()
                        composer.updateRememberedValue(box)
                    }
                    val rememberedBox = box as RememberedBox
                    // The formatter has no key, so it is created once for this slot and reused
                    // afterwards.
                    var formatterValue = composer.rememberedValue()
                    if (formatterValue === empty) {
                        formatterValue = DayNameFormatter()
                        composer.updateRememberedValue(formatterValue)
                    }
                    val formatter = formatterValue as DayNameFormatter
                    // Preset themes are matched by name, anything else follows the dynamic colors
                    var theme: ThemeStyle = DarkThemeStyle.theme
                    if (themeName == theme.name) {
                        composer.beginBranch(1692676732)
                        composer.endGroup(false)
                    } else {
                        theme = LightThemeStyle.theme
                        if (themeName == theme.name) {
                            composer.beginBranch(1692678878)
                            composer.endGroup(false)
                        } else {
                            theme = AccentThemeStyle.theme
                            if (themeName == theme.name) {
                                composer.beginBranch(1692681053)
                                composer.endGroup(false)
                            } else {
                                theme = MonoThemeStyle.theme
                                if (themeName == theme.name) {
                                    composer.beginBranch(1692683164)
                                    composer.endGroup(false)
                                } else {
                                    // No preset name matched, so a theme is built from the dynamic
                                    // colors local, with a fully transparent color pair.
                                    composer.beginBranch(1692684512)
                                    val colors = composer.current(WidgetLocals.colors) as DynamicColors
                                    val background = colors.background
                                    val surface = colors.surface
                                    val onSurface = colors.onSurface
                                    val transparent = ColorUtils.TRANSPARENT
                                    val pair = ColorPair(transparent, transparent)
                                    val primaryColor = colors.primary
                                    val onPrimary = colors.onPrimary
                                    theme = DynamicThemeStyle(background, surface, onSurface, pair, primaryColor, onPrimary)
                                    composer.endGroup(false)
                                }
                            }
                        }
                    }
                    // Keyed by lastUpdate, so a new update time makes the composer treat
                    // everything in this group as new content instead of reusing the old slots.
                    composer.beginMovableGroup(1692688407, lastUpdate)
                    val size = (composer.current(WidgetLocals.size) as WidgetSize).packed
                    val temperatureSource = state.temperatureSource.value as TemperatureSource
                    val temperatureChanged = composer.changedInstance(temperatureSource)
                    var temperatureRef = composer.rememberedValue()
                    // Each bound invoke reference is rebuilt only when its source instance
                    // changes, so unchanged sources keep the same function objects and later
                    // comparisons see no change.
                    if (temperatureChanged || temperatureRef === empty) {
                        temperatureRef = UnaryInvokeReference(1, temperatureSource, TemperatureSource::class.java, "invoke",
                            "invoke(Ljava/lang/Object;)Ljava/lang/Object;", 0, 13)
                        composer.updateRememberedValue(temperatureRef)
                    }
                    val onTemperature = temperatureRef as Function1<Any?, Any?>
                    val windSource = state.windSource.value as WindSource
                    val windChanged = composer.changedInstance(windSource)
                    var windRef = composer.rememberedValue()
                    if (windChanged || windRef === empty) {
                        windRef = UnaryInvokeReference(1, windSource, WindSource::class.java, "invoke",
                            "invoke(Ljava/lang/Object;)Ljava/lang/Object;", 0, 16)
                        composer.updateRememberedValue(windRef)
                    }
                    val onWind = windRef as Function1<Any?, Any?>
                    val pressureSource = state.pressureSource.value as PressureSource
                    val pressureChanged = composer.changedInstance(pressureSource)
                    var pressureRef = composer.rememberedValue()
                    if (pressureChanged || pressureRef === empty) {
                        pressureRef = UnaryInvokeReference(1, pressureSource, PressureSource::class.java, "invoke",
                            "invoke(Ljava/lang/Object;)Ljava/lang/Object;", 0, 19)
                        composer.updateRememberedValue(pressureRef)
                    }
                    val onPressure = pressureRef as Function1<Any?, Any?>
                    val selectionHandler = state.selectionHandler.value as SelectionHandler
                    val selectionChanged = composer.changedInstance(selectionHandler)
                    var selectionRef = composer.rememberedValue()
                    if (selectionChanged || selectionRef === empty) {
                        selectionRef = UnaryInvokeReference(1, selectionHandler, SelectionHandler::class.java, "invoke",
                            "invoke(Ljava/lang/Object;)Ljava/lang/Object;", 0, 22)
                        composer.updateRememberedValue(selectionRef)
                    }
                    val onSelection = selectionRef as Function1<Any?, Any?>
                    val refreshAction = state.refreshAction.value as RefreshAction
                    val refreshChanged = composer.changedInstance(refreshAction)
                    var refreshRef = composer.rememberedValue()
                    if (refreshChanged || refreshRef === empty) {
                        // The refresh, settings and flag actions take no argument and are wrapped
                        // with the zero-argument reference type instead of the one-argument type
                        // used above.
                        refreshRef = NullaryInvokeReference(0, refreshAction, RefreshAction::class.java, "invoke",
                            "invoke()Ljava/lang/Object;", 0, 7)
                        composer.updateRememberedValue(refreshRef)
                    }
                    val onRefresh = refreshRef as Function0<Any?>
                    val settingsAction = state.settingsAction.value as SettingsAction
                    val settingsChanged = composer.changedInstance(settingsAction)
                    var settingsRef = composer.rememberedValue()
                    if (settingsChanged || settingsRef === empty) {
                        settingsRef = NullaryInvokeReference(0, settingsAction, SettingsAction::class.java, "invoke",
                            "invoke()Ljava/lang/Object;", 0, 8)
                        composer.updateRememberedValue(settingsRef)
                    }
                    val onSettings = settingsRef as Function0<Any?>
                    val flagQuery = state.flagQuery.value as FlagQuery
                    val flagChanged = composer.changedInstance(flagQuery)
                    var flagRef = composer.rememberedValue()
                    if (flagChanged || flagRef === empty) {
                        flagRef = NullaryInvokeReference(0, flagQuery, FlagQuery::class.java, "invoke",
                            "invoke()Ljava/lang/Object;", 0, 9)
                        composer.updateRememberedValue(flagRef)
                    }
                    val onFlag = flagRef as Function0<Any?>
                    // Bundles the seven remembered callbacks so the renderer gets them as one
                    // value.
                    val callbacks = WidgetCallbacks(onTemperature, onWind, onPressure, onSelection, onRefresh, onSettings, onFlag)
                    // The non-short-circuit or makes every changed check run on each pass; each
                    // check records its value in a slot, so skipping one would shift the slots
                    // that follow.
                    val contentChanged = composer.changedInstance(context) or composer.changedInt(widgetId) or
                        composer.changedInstance(forecast) or composer.changedBoolean(alternateStyle) or
                        composer.changedInstance(resources)
                    var content = composer.rememberedValue()
                    if (contentChanged || content === empty) {
                        content = MainWidgetContent(context, widgetId, forecast, alternateStyle, resources)
                        composer.updateRememberedValue(content)
                    }
                    // Hands every computed value, the callbacks and the remembered main content to
                    // the state's renderer, with zero for its flags.
                    state.content(theme, forecast, rememberedBox, formatter, savedName, latitude, longitude, layer,
                        locationName, size, callbacks, content as Function2<Any?, Any?, Any?>, isNight, themeName,
                        fontScale, resources, backgroundOpacity, SizeScale.fromPercent(textSize), composer, 0, 0)
                    composer.endGroup(false)
                } else {
                    // Skipping leaves the earlier output of this group in place.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Variants 5, 6 and 7 forward to a state view, an action view and a scaled text view,
            // each with the adjusted flags of number.
            5 -> {
                val screenState = primary as ScreenState
                val callback = secondary as Function1<Any?, Any?>
                val composer = composerArg as WidgetComposer
                WidgetViews.stateView(screenState, callback, composer, ComposeFlags.updateChangedFlags(number or 1))
                return Unit
            }
            6 -> {
                val action = primary as Function0<Any?>
                val model = secondary as ScreenModel
                val composer = composerArg as WidgetComposer
                WidgetViews.actionView(action, model, composer, ComposeFlags.updateChangedFlags(number or 1))
                return Unit
            }
            7 -> {
                val spec = primary as ViewSpec
                val metrics = secondary as TextMetrics
                val composer = composerArg as WidgetComposer
                TextViews.scaledContent(spec, metrics, composer, ComposeFlags.updateChangedFlags(number or 1))
                return Unit
            }
            else -> {
                // Hourly widget body: reads settings the same way as variant 4, then builds chart
                // bitmaps, a layout, a theme, a tap intent and a modifier, and shows the result in
                // a centered surface.
                val config = primary as WidgetConfig
                val refreshFlag = config.refreshFlag
                val context = secondary as Context
                val composer = composerArg as WidgetComposer
                val changed = changedArg as Int
                if (composer.shouldRun(changed and 1, (changed and 3) != 2)) {
                    val contextLocal = WidgetLocals.context
                    val resources = (composer.current(contextLocal) as Context).resources
                    val isNight = (resources.configuration.uiMode and 0x30) == 32
                    val fontScale = resources.configuration.fontScale
                    // Density is read here and capped at 1 below, before it scales the marker size
                    // and the chart width.
                    var density = resources.displayMetrics.density
                    composer.beginGroup(-534706435)
                    val preferences = composer.current(WidgetLocals.preferences) as Preferences
                    composer.endGroup(false)
                    val useLocation = preferences[WidgetPreferenceKeys.USE_CURRENT_LOCATION] ?: true
                    var latitude = preferences[WidgetPreferenceKeys.LATITUDE] ?: 0.0
                    var longitude = preferences[WidgetPreferenceKeys.LONGITUDE] ?: 0.0
                    val layer = preferences[WidgetPreferenceKeys.LAYER] ?: ""
                    val savedName = preferences[WidgetPreferenceKeys.LOCATION_NAME]
                    val locationName = savedName?.takeIf { !it.isBlank() } ?: "My Location"
                    val alternateStyle = preferences[WidgetPreferenceKeys.ALTERNATE_STYLE] ?: false
                    val themeName = preferences[WidgetPreferenceKeys.THEME] ?: "dark"
                    val backgroundOpacity = preferences[WidgetPreferenceKeys.BACKGROUND_OPACITY] ?: 100
                    // Text size is stored as a percentage; fromPercent converts it into the scale
                    // used by the layout.
                    val textScale = SizeScale.fromPercent(preferences[WidgetPreferenceKeys.TEXT_SIZE] ?: 100)
                    val localContext = composer.current(contextLocal) as Context
                    val size = (composer.current(WidgetLocals.size) as WidgetSize).packed
                    if (useLocation) {
                        val location = (config.locationQuery.value as LocationQuery).execute(Unit) as GeoLocation?
                        if (location != null) {
                            val locationLatitude = location.latitude()
                            longitude = location.longitude().toDouble()
                            latitude = locationLatitude.toDouble()
                        }
                    }
                    // An empty saved layer becomes "mblue" for the tap link; unlike variant 4, the
                    // saved value is left unchanged.
                    val overlay = if (layer.length == 0) "mblue" else layer
                    // The forecast is loaded by the widget id held in number and can be null.
                    val forecast = WidgetDataStore.load(number)
                    // Same remember order as variant 4: the box keyed on the local context, then
                    // the unkeyed formatter.
                    val contextChanged = composer.changed(localContext)
                    var box = composer.rememberedValue()
                    if (contextChanged || box === empty) {
                        box = RememberedBox()
                        composer.updateRememberedValue(box)
                    }
                    val rememberedBox = box as RememberedBox
                    var formatterValue = composer.rememberedValue()
                    if (formatterValue === empty) {
                        formatterValue = DayNameFormatter()
                        composer.updateRememberedValue(formatterValue)
                    }
                    val formatter = formatterValue as DayNameFormatter
                    // The refresh flag result is passed to the forecast data factory as flagSet.
                    val flagQuery = refreshFlag.value as FlagQuery
                    val flagSet = flagQuery.execute(Unit) as Boolean
                    val temperatureSource = config.temperatureSource.value as TemperatureSource
                    val temperatureChanged = composer.changedInstance(temperatureSource)
                    var temperatureRef = composer.rememberedValue()
                    if (temperatureChanged || temperatureRef === empty) {
                        temperatureRef = UnaryInvokeReference(1, temperatureSource, TemperatureSource::class.java, "invoke",
                            "invoke(Ljava/lang/Object;)Ljava/lang/Object;", 0, 20)
                        composer.updateRememberedValue(temperatureRef)
                    }
                    // Builds the forecast data from the forecast, the flag, the remembered
                    // temperature function, the formatter and the standard options; the layout
                    // below is computed from it.
                    val forecastData = ForecastDataFactory.create(context, forecast, flagSet,
                        temperatureRef as Function1<Any?, Any?>, formatter, ForecastOptions.STANDARD)
                    (refreshFlag.value as FlagQuery).execute(Unit)
                    val layouts = ForecastLayouts.all
                    // Layout for hourly-only mode, sized from the packed widget size and the text
                    // scale; it supplies the corner radius, label scale and chart dimensions used
                    // below.
                    val layout = ForecastLayouts.compute(ForecastMode.HOURLY_ONLY, size, textScale, forecastData)
                    val cornerRadius = layout.cornerRadius
                    val mode = layout.mode
                    DpFormat.format(WidgetSize.width(size))
                    DpFormat.format(WidgetSize.height(size))
                    DpFormat.format(cornerRadius)
                    DpFormat.format(layout.inset.size)
                    DpFormat.format(layout.spacing)
                    DpFormat.format(layout.iconSize)
                    Objects.toString(mode)
                    val displayMetrics = resources.displayMetrics
                    val labelScale = layout.labelScale
                    // Text metrics combine the system font scale with the layout's label scale and
                    // the display metrics.
                    val textMetrics = TextMetrics(fontScale, labelScale, displayMetrics)
                    if (density > 1.0f) {
                        density = 1.0f
                    }
                    val instances = WeatherWidgetState.instances
                    // The marker size is 36 scaled by the capped density, so a density of 0.75
                    // gives 27, cut to an int.
                    var markerSize = (36.0f * density).toInt()
                    if (markerSize > 80) {
                        markerSize = 80
                    }
                    val dimensions = layout.chartDimensions()
                    val width = dimensions.width
                    val thirdSection = dimensions.thirdSection
                    val secondSection = dimensions.secondSection
                    val firstSection = dimensions.firstSection
                    // Chart bitmaps are rebuilt only when the forecast, the alternate style flag
                    // or the chart dimensions change.
                    val chartChanged = composer.changed(forecast) or composer.changedBoolean(alternateStyle) or
                        composer.changed(dimensions)
                    var charts = composer.rememberedValue()
                    if (chartChanged || charts === empty) {
                        val height = dimensions.height
                        // Chart width is the layout width times density, capped at 220; a width of
                        // 200 at density 1 gives 200.
                        var chartWidth = (width * density).toInt()
                        if (chartWidth > 220) {
                            chartWidth = 220
                        }
                        // Without a forecast no charts are drawn and null is remembered.
                        charts = if (forecast == null) {
                            null
                        } else {
                            try {
                                val now = System.currentTimeMillis()
                                val hours = forecast.hours()
                                // Start one hour before the first hour that is still in the future
                                var startIndex = 0
                                if (hours != null) {
                                    // Example: if hours 0 to 2 are past and hour 3 is future,
                                    // startIndex is 2. If hour 0 is already future, max keeps it
                                    // at 0. A null hour counts as time 0, so it is past. If no
                                    // hour is future, the index stays 0.
                                    for (index in hours.indices) {
                                        val hour = hours[index]
                                        val time = if (hour != null) hour.timeMillis() else 0L
                                        if (now < time) {
                                            startIndex = Math.max(0, index - 1)
                                            break
                                        }
                                    }
                                }
                                // The preview renderer is only one unit wide and draws all data;
                                // the second renderer has the full chart width and only gets the
                                // sections drawn below.
                                val preview = ChartRenderer(markerSize, height, 1)
                                preview.setData(forecast, startIndex)
                                preview.drawAll()
                                val previewBitmap = preview.toBitmap()
                                val renderer = ChartRenderer(markerSize, height, chartWidth)
                                renderer.setData(forecast, startIndex)
                                // Ratio maps layout units to chart pixels; a width below 1 is
                                // treated as 1 so the division never uses zero.
                                val ratio = chartWidth.toDouble() / (if (width < 1) 1 else width)
                                // Example with ratio 1.0 and sections 100, 50 and 50: firstEnd
                                // 100, secondEnd 150, thirdEnd 200, each clamped into 0 to
                                // chartWidth.
                                val firstEnd = RangeUtils.clamp(MathUtils.roundToInt(firstSection * ratio), 0, chartWidth)
                                val secondStart = firstSection + secondSection
                                val secondEnd = RangeUtils.clamp(MathUtils.roundToInt(secondStart * ratio), 0, chartWidth)
                                val thirdEnd = RangeUtils.clamp(MathUtils.roundToInt((secondStart + thirdSection) * ratio), 0, chartWidth)
                                // The label sits at 130/190 of the first section; with
                                // firstSection 190 and ratio 1.0 that is 130.
                                val labelPosition = RangeUtils.clamp(MathUtils.roundToInt(firstSection * 130 / 190 * ratio), 0, chartWidth)
                                // The alternate style uses the alternate fill, marker and label
                                // calls; in both styles a section of zero width is not filled.
                                if (alternateStyle) {
                                    if (secondSection > 0) {
                                        renderer.fillSectionAlt(firstEnd, secondEnd, false)
                                    }
                                    if (thirdSection > 0) {
                                        renderer.fillSectionAlt(secondEnd, thirdEnd, true)
                                    }
                                    renderer.drawMarkerAlt(firstEnd)
                                    renderer.drawLabelAlt(labelPosition, firstEnd)
                                } else {
                                    if (secondSection > 0) {
                                        renderer.fillSection(firstEnd, secondEnd, false)
                                    }
                                    if (thirdSection > 0) {
                                        renderer.fillSection(secondEnd, thirdEnd, true)
                                    }
                                    renderer.drawMarker(firstEnd)
                                    renderer.drawLabel(labelPosition, firstEnd)
                                }
                                // Pairs the one-unit preview bitmap with the full-width chart
                                // bitmap.
                                ChartBitmaps(previewBitmap, renderer.bitmap)
                            } catch (e: Exception) {
                                // Any exception while drawing is printed and gives null charts,
                                // and that null is still remembered, so drawing is not retried
                                // until a key changes.
                                e.printStackTrace()
                                null
                            }
                        }
                        // Stores the result even when it is null, so the slot count stays the same
                        // on each run.
                        composer.updateRememberedValue(charts)
                    }
                    val chartBitmaps = charts as ChartBitmaps?
                    var theme: ThemeStyle = DarkThemeStyle.theme
                    if (themeName == theme.name) {
                        composer.beginBranch(591377218)
                        composer.endGroup(false)
                    } else {
                        theme = LightThemeStyle.theme
                        if (themeName == theme.name) {
                            composer.beginBranch(591379364)
                            composer.endGroup(false)
                        } else {
                            theme = AccentThemeStyle.theme
                            if (themeName == theme.name) {
                                composer.beginBranch(591381539)
                                composer.endGroup(false)
                            } else {
                                theme = MonoThemeStyle.theme
                                if (themeName == theme.name) {
                                    composer.beginBranch(591383650)
                                    composer.endGroup(false)
                                } else {
                                    // Same dynamic theme fallback as variant 4, under its own
                                    // branch key.
                                    composer.beginBranch(591385010)
                                    val colors = composer.current(WidgetLocals.colors) as DynamicColors
                                    val background = colors.background
                                    val surface = colors.surface
                                    val onSurface = colors.onSurface
                                    val transparent = ColorUtils.TRANSPARENT
                                    val pair = ColorPair(transparent, transparent)
                                    val primaryColor = colors.primary
                                    val onPrimary = colors.onPrimary
                                    theme = DynamicThemeStyle(background, surface, onSurface, pair, primaryColor, onPrimary)
                                    composer.endGroup(false)
                                }
                            }
                        }
                    }
                    // A saved non-blank name wins, then the forecast's own name, then the default label
                    var displayName = savedName
                    if (displayName == null || displayName.isBlank()) {
                        displayName = null
                    }
                    if (displayName == null) {
                        // Reached only when no usable saved name exists; a blank forecast name is
                        // also skipped in favour of locationName.
                        var forecastName = forecast?.locationName()
                        if (forecastName == null || forecastName.isBlank()) {
                            forecastName = null
                        }
                        displayName = forecastName ?: locationName
                    }
                    // Locale.US keeps a dot as the decimal separator, so latitude 52.52 is written
                    // as "52.520" whatever the device locale.
                    val locale = Locale.US
                    val uri = Uri.parse("https://www.ralretix.com/" + String.format(locale, "%.3f", latitude) + "/" +
                        String.format(locale, "%.3f", longitude) + "/" + overlay)
                    // The tap opens an explicit activity with the built link as its data, and the
                    // extras mark that it was opened from the hourly widget.
                    val intent = Intent("android.intent.action.VIEW")
                    intent.addFlags(268500992)
                    intent.setComponent(ComponentName("com.zentanex.android", "com.zentanex.android.MainActivity"))
                    intent.setData(uri)
                    intent.putExtra("openFromWidget", true)
                    intent.putExtra("widgetType", "hourly")
                    val baseModifier = ModifierUtils.fillMaxSize(EmptyModifier.instance)
                    val opacityRange = OpacityLimits.RANGE
                    val range = OpacityLimits.RANGE
                    // Opacity is clamped into the allowed range before it is compared with the
                    // range's upper end.
                    val opacity = RangeUtils.clampTo(backgroundOpacity, range)
                    val maxOpacity = range.last
                    var background: ColorSource = theme.background
                    // Below full opacity the theme background is replaced by a faded fixed color
                    if (opacity < maxOpacity) {
                        // The theme background is resolved to a concrete color so its alpha can be
                        // scaled.
                        val color = background.resolve(localContext)
                        // Alpha is multiplied by opacity/100; at opacity 60 an alpha of A becomes
                        // A × 0.6.
                        val faded = ColorUtils.withAlpha(ColorUtils.alpha(color) * opacity / 100.0f, color)
                        background = FixedColorSource(faded)
                    }
                    // The background goes on the full-size base first, then the corner radius,
                    // then a click that starts the intent.
                    val modifier = ClickModifiers.clickable(
                        CornerModifiers.cornerRadius(BackgroundModifiers.background(baseModifier, background), cornerRadius),
                        IntentActions.startActivity(intent))
                    // The content lambda is remembered under a fixed key and captures the
                    // formatter, forecast, charts, layout, theme and other values computed above.
                    val content = ComposableLambdas.remember(930495887,
                        HourlyContentLambda(formatter, forecast, rememberedBox, resources, theme, chartBitmaps, displayName,
                            themeName, layout, textMetrics, config, isNight), composer)
                    // Places the remembered content centered in a surface that uses the built
                    // modifier.
                    WidgetSurface.surface(modifier, BoxAlignment.CENTER, content, composer, 384, 0)
                } else {
                    // When skipping is allowed, the chart drawing and intent building above do not
                    // run at all.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
