/*
 * Runs one of three composable bodies when invoked with a composer and change flags. Kind 0 hands
 * a Function0 payload to CallbackContent.Render. Kind 1 looks up an interval in an item provider
 * and renders one item. Every other kind reads widget preferences, resolves location and theme,
 * and builds or reuses remembered helpers and callbacks before passing them all to
 * WeatherWidget.DrawWidgetContent. The secondary constructor builds that widget kind, with the app
 * widget id stored in changedFlags, so the widget body uses the id as its forecast key and as a
 * body-lambda key.
 */
package unnamed

import android.content.Context

/**
 * Composable lambda body shared by several call sites; [kind] selects which body runs.
 */
class ContentLambda(val changedFlags: Int, val kind: Int, val payload: Any?) : Function2<Any?, Any?, Any?> {

    /**
     * The changed argument is dropped; kind is fixed at 2 and the widget becomes the payload.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(widget: WeatherWidget, appWidgetId: Int, changed: Int) : this(appWidgetId, 2, widget)

    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        // Any kind other than 0 or 1 falls to the widget branch, not only 2.
        when (kind) {
            0 -> {
                val function = payload as Function0<*>
                val composer = arg1 as l12
                // Kind 0 ignores arg2 and passes mp2.e0 of changedFlags with bit 0 set.
                CallbackContent.Render(function, composer, mp2.e0(changedFlags or 1))
            }
            1 -> {
                val itemProvider = payload as i43
                val composer = arg1 as l12
                val changed = arg2 as Int
                // The body runs only when composer.O accepts bit 0 of changed and whether its low
                // two bits differ from 2; otherwise composer.R is called instead.
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    // changedFlags is used as an index here: subtracting the returned interval's a
                    // gives the index passed to j, e.g. index 7 with a = 5 gives 2.
                    val interval = itemProvider.b.a.g(changedFlags)
                    val relativeIndex = changedFlags - interval.a
                    (interval.c.e as qi0).j(itemProvider.c, relativeIndex, composer, 0)
                } else {
                    composer.R()
                }
            }
            else -> {
                val widget = payload as WeatherWidget
                val composer = arg1 as l12
                val changed = arg2 as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    val contextLocal = tk0.b
                    val resources = (composer.j(contextLocal) as Context).resources
                    // Masking uiMode with 0x30 keeps the Android night bits, and 32 is
                    // UI_MODE_NIGHT_YES, so uiMode 0x21 counts as night and 0x11 does not.
                    val isNightMode = (resources.configuration.uiMode and 0x30) == 32
                    val fontScale = resources.configuration.fontScale
                    composer.Y(-534706435)
                    val prefs = composer.j(tk0.c) as yr3
                    composer.p(false)
                    // Each preference falls back when c returns null: last update 0, current
                    // location on, coordinates 0.0, accent style empty, theme "dark", text size
                    // and opacity 100.
                    val lastUpdate = prefs.c(WidgetPrefKeys.lastUpdate) as Long? ?: 0L
                    val useCurrentLocation = prefs.c(WidgetPrefKeys.useCurrentLocation) as Boolean? ?: true
                    var latitude = prefs.c(WidgetPrefKeys.latitude) as Double? ?: 0.0
                    var longitude = prefs.c(WidgetPrefKeys.longitude) as Double? ?: 0.0
                    val accentStyle = prefs.c(WidgetPrefKeys.accentStyle) as String? ?: ""
                    // A null or blank name is shown as "My Location", but the raw, possibly null
                    // name is still passed to DrawWidgetContent as well.
                    val locationName = prefs.c(WidgetPrefKeys.locationName) as String?
                    val displayName = if (locationName == null || locationName.isBlank()) "My Location" else locationName
                    val theme = prefs.c(WidgetPrefKeys.theme) as String? ?: "dark"
                    val textSizePercent = prefs.c(WidgetPrefKeys.textSizePercent) as Int? ?: 100
                    val opacityPercent = prefs.c(WidgetPrefKeys.opacityPercent) as Int? ?: 100
                    val context = composer.j(contextLocal) as Context
                    // With current location on, a non-null fix replaces the stored coordinates; a
                    // null fix keeps the stored ones, or 0.0 if none were saved.
                    if (useCurrentLocation) {
                        val fix = (widget.locationProvider.value as LocationProvider).fetch(Unit) as LocationFix?
                        if (fix != null) {
                            latitude = fix.latitude()
                            longitude = fix.longitude()
                        }
                    }
                    // An empty accent style, which includes the unset default, becomes "mblue".
                    val style = if (accentStyle.isEmpty()) "mblue" else accentStyle
                    val forecast = WidgetRegistry.forecastFor(changedFlags)
                    // showDetails defaults to false and is also one of the keys for the body
                    // lambda.
                    val showDetails = prefs.c(WidgetPrefKeys.showDetails) as Boolean? ?: false
                    // Incremented on every run of this branch that passes composer.O.
                    RecomposeCounter.count.incrementAndGet()

                    // Remembered helpers; the icon resolver is recreated when the context changes
                    val contextChanged = composer.f(context)
                    var iconSlot = composer.L()
                    val empty = tj0.a
                    // The icon resolver is rebuilt when composer.f reports a new context or the
                    // slot still holds tj0.a.
                    if (contextChanged || iconSlot === empty) {
                        iconSlot = IconResolver(0)
                        composer.i0(iconSlot)
                    }
                    val iconResolver = iconSlot as IconResolver
                    var cacheSlot = composer.L()
                    // The day name cache has no key, so it is built only when its slot is empty
                    // and is then reused.
                    if (cacheSlot === empty) {
                        cacheSlot = DayNameCache()
                        composer.i0(cacheSlot)
                    }
                    val dayNameCache = cacheSlot as DayNameCache

                    // Preset themes are matched by key; anything else is built from the current colors
                    val widgetTheme: WidgetTheme = if (theme == FirstPresetTheme.theme.key) {
                        // Each preset branch uses its own composer.X key and closes with p(false)
                        // before yielding the shared preset theme.
                        composer.X(1692676732)
                        composer.p(false)
                        FirstPresetTheme.theme
                    } else if (theme == SecondPresetTheme.theme.key) {
                        composer.X(1692678878)
                        composer.p(false)
                        SecondPresetTheme.theme
                    } else if (theme == ThirdPresetTheme.theme.key) {
                        composer.X(1692681053)
                        composer.p(false)
                        ThirdPresetTheme.theme
                    } else if (theme == FourthPresetTheme.theme.key) {
                        composer.X(1692683164)
                        composer.p(false)
                        FourthPresetTheme.theme
                    } else {
                        // Any other theme string builds a CustomTheme from colors read through
                        // tk0.e, with both rv0 arguments set to ef0.b.
                        composer.X(1692684512)
                        val colors = composer.j(tk0.e) as cd1
                        val transparent = ef0.b
                        val custom = CustomTheme(colors.g, colors.h, colors.v, rv0(transparent, transparent), colors.a, colors.w)
                        composer.p(false)
                        custom
                    }
                    composer.S(1692688360, 0, lastUpdate, null)
                    val size = (composer.j(tk0.a) as m91).a

                    // All seven handlers follow one pattern: read the widget's value, and wrap it
                    // in a new method reference only when composer.h reports a change or the slot
                    // is empty; otherwise the stored wrapper is reused.
                    val floatConverter = widget.floatConverter.value as FloatConverter
                    val floatConverterChanged = composer.h(floatConverter)
                    var floatConverterSlot = composer.L()
                    if (floatConverterChanged || floatConverterSlot === empty) {
                        floatConverterSlot = UnaryMethodReference(1, floatConverter, FloatConverter::class.java, "invoke", "invoke(Ljava/lang/Object;)Ljava/lang/Object;", 0, 13)
                        composer.i0(floatConverterSlot)
                    }
                    val floatConverterFn = (floatConverterSlot as av2) as Function1<Any?, Any?>

                    val longFormatter = widget.longFormatter.value as LongFormatter
                    val longFormatterChanged = composer.h(longFormatter)
                    var longFormatterSlot = composer.L()
                    if (longFormatterChanged || longFormatterSlot === empty) {
                        longFormatterSlot = UnaryMethodReference(1, longFormatter, LongFormatter::class.java, "invoke", "invoke(Ljava/lang/Object;)Ljava/lang/Object;", 0, 16)
                        composer.i0(longFormatterSlot)
                    }
                    val longFormatterFn = (longFormatterSlot as av2) as Function1<Any?, Any?>

                    val floatFormatterC = widget.floatFormatterC.value as FloatFormatterC
                    val floatFormatterCChanged = composer.h(floatFormatterC)
                    var floatFormatterCSlot = composer.L()
                    if (floatFormatterCChanged || floatFormatterCSlot === empty) {
                        floatFormatterCSlot = UnaryMethodReference(1, floatFormatterC, FloatFormatterC::class.java, "invoke", "invoke(Ljava/lang/Object;)Ljava/lang/Object;", 0, 19)
                        composer.i0(floatFormatterCSlot)
                    }
                    val floatFormatterCFn = (floatFormatterCSlot as av2) as Function1<Any?, Any?>

                    val floatFormatterB = widget.floatFormatterB.value as FloatFormatterB
                    val floatFormatterBChanged = composer.h(floatFormatterB)
                    var floatFormatterBSlot = composer.L()
                    if (floatFormatterBChanged || floatFormatterBSlot === empty) {
                        floatFormatterBSlot = UnaryMethodReference(1, floatFormatterB, FloatFormatterB::class.java, "invoke", "invoke(Ljava/lang/Object;)Ljava/lang/Object;", 0, 22)
                        composer.i0(floatFormatterBSlot)
                    }
                    val floatFormatterBFn = (floatFormatterBSlot as av2) as Function1<Any?, Any?>

                    // This one and the next two wrap zero-argument invoke methods and are cast to
                    // Function0; the four before them take one argument.
                    val primaryTapHandler = widget.primaryTapHandler.value as PrimaryTapHandler
                    val primaryTapChanged = composer.h(primaryTapHandler)
                    var primaryTapSlot = composer.L()
                    if (primaryTapChanged || primaryTapSlot === empty) {
                        primaryTapSlot = NullaryMethodReference(0, primaryTapHandler, PrimaryTapHandler::class.java, "invoke", "invoke()Ljava/lang/Object;", 0, 8)
                        composer.i0(primaryTapSlot)
                    }
                    val primaryTapFn = (primaryTapSlot as av2) as Function0<Any?>

                    val secondaryTapHandler = widget.secondaryTapHandler.value as SecondaryTapHandler
                    val secondaryTapChanged = composer.h(secondaryTapHandler)
                    var secondaryTapSlot = composer.L()
                    if (secondaryTapChanged || secondaryTapSlot === empty) {
                        secondaryTapSlot = NullaryMethodReference(0, secondaryTapHandler, SecondaryTapHandler::class.java, "invoke", "invoke()Ljava/lang/Object;", 0, 9)
                        composer.i0(secondaryTapSlot)
                    }
                    val secondaryTapFn = (secondaryTapSlot as av2) as Function0<Any?>

                    val booleanFlag = widget.booleanFlag.value as BooleanFlag
                    val booleanFlagChanged = composer.h(booleanFlag)
                    var booleanFlagSlot = composer.L()
                    if (booleanFlagChanged || booleanFlagSlot === empty) {
                        booleanFlagSlot = NullaryMethodReference(0, booleanFlag, BooleanFlag::class.java, "invoke", "invoke()Ljava/lang/Object;", 0, 10)
                        composer.i0(booleanFlagSlot)
                    }
                    val booleanFlagFn = (booleanFlagSlot as av2) as Function0<Any?>

                    // The seven wrappers are passed by position: the four one-argument functions
                    // first, then the three zero-argument ones.
                    val callbacks = WidgetCallbacks(
                        floatConverterFn,
                        longFormatterFn,
                        floatFormatterCFn,
                        floatFormatterBFn,
                        primaryTapFn,
                        secondaryTapFn,
                        booleanFlagFn
                    )
                    // Plain or, not ||, so all four composer checks run on every pass; the body
                    // lambda is rebuilt if any of changedFlags, forecast, showDetails or resources
                    // changed.
                    val bodyKeysChanged = composer.d(changedFlags) or composer.h(forecast) or
                        composer.g(showDetails) or composer.h(resources)
                    var bodySlot = composer.L()
                    if (bodyKeysChanged || bodySlot === empty) {
                        bodySlot = ForecastBodyLambda(changedFlags, forecast, showDetails, resources)
                        composer.i0(bodySlot)
                    }
                    // Receives both locationName and displayName, and the opacity percent only
                    // after HourOffsets.of has converted it.
                    widget.DrawWidgetContent(
                        widgetTheme,
                        forecast,
                        iconResolver,
                        dayNameCache,
                        locationName,
                        latitude,
                        longitude,
                        style,
                        displayName,
                        size,
                        callbacks,
                        bodySlot as Function2<Any?, Any?, Any?>,
                        isNightMode,
                        theme,
                        fontScale,
                        resources,
                        textSizePercent,
                        HourOffsets.of(opacityPercent),
                        composer,
                        0,
                        0
                    )
                    composer.p(false)
                } else {
                    composer.R()
                }
            }
        }
        // Every kind returns Unit.
        return Unit
    }
}
