/*
 * Android app widget provider that refreshes and draws a weather forecast widget with Compose.
 * updateWidget clears the cached forecast and cache entry for the resolved widget id, then asks
 * WidgetRefresher to refresh it. refreshWidget resolves the id, fetches and stores a forecast when
 * none is cached, and then renders WidgetRoot. WidgetContent turns the forecast, the layout and
 * the formatters in WidgetCallbacks into labels, chart graphs, a tinted clickable background and a
 * WidgetBody. Forecasts live in WidgetForecasts, so clearing an id there makes the next refresh
 * fetch again.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Process
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import java.util.Locale
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

class WidgetUpdater2 : BaseWidgetProvider2(), CoroutineScopeProvider {

    companion object {
        /**
         * Static map keyed by widget id and shared by every provider instance; updateWidget
         * removes the entry for the widget it refreshes.
         */
        @JvmField
        val widgetCache = ConcurrentHashMap<Int, Any>()
        @JvmField
        val idCounter = AtomicLong(0)
        @JvmField
        val lock = Any()
        @JvmField
        val lazyFirst: LazyHolder = Lazies.lazyOf(StaticValueFactory(8))
        @JvmField
        val lazySecond: LazyHolder = Lazies.lazyOf(StaticValueFactory(9))
    }

    /**
     * Each of the eight formatters is built lazily in SYNCHRONIZED mode by a WidgetLazyInit bound
     * to this provider, with a distinct index from 0 to 7, so its initializer runs at most once
     * even under concurrent first access.
     */
    @JvmField
    val formatterA: LazyValue = Lazies.lazyWithMode(LazyMode.SYNCHRONIZED, WidgetLazyInit(this, 2))
    @JvmField
    val formatterB: LazyValue = Lazies.lazyWithMode(LazyMode.SYNCHRONIZED, WidgetLazyInit(this, 3))
    @JvmField
    val formatterC: LazyValue = Lazies.lazyWithMode(LazyMode.SYNCHRONIZED, WidgetLazyInit(this, 4))
    @JvmField
    val formatterD: LazyValue = Lazies.lazyWithMode(LazyMode.SYNCHRONIZED, WidgetLazyInit(this, 5))
    @JvmField
    val formatterE: LazyValue = Lazies.lazyWithMode(LazyMode.SYNCHRONIZED, WidgetLazyInit(this, 6))
    @JvmField
    val formatterF: LazyValue = Lazies.lazyWithMode(LazyMode.SYNCHRONIZED, WidgetLazyInit(this, 7))
    @JvmField
    val formatterG: LazyValue = Lazies.lazyWithMode(LazyMode.SYNCHRONIZED, WidgetLazyInit(this, 0))
    @JvmField
    val formatterH: LazyValue = Lazies.lazyWithMode(LazyMode.SYNCHRONIZED, WidgetLazyInit(this, 1))
    @JvmField
    val widgetDispatcher: WidgetDispatcher = WidgetDispatcher

    /**
     * Exposes the shared widgetDispatcher field as the coroutine dispatcher.
     */
    override val dispatcher: WidgetDispatcher
        get() = widgetDispatcher

    /**
     * runCatching swallows any failure, so a bad handle or a refresh error never reaches the
     * caller.
     */
    suspend override fun updateWidget(context: Context, options: WidgetHandle) {
        runCatching {
            WidgetIds(context)
            val widgetId = WidgetIds.resolve(options)
            // Both caches are cleared before the refresh, so a later refreshWidget finds no
            // forecast for this id and fetches a fresh one.
            WidgetForecasts.entries.remove(widgetId)
            widgetCache.remove(widgetId)
            WidgetRefresher.refresh(context, widgetId)
        }
    }

    suspend override fun refreshWidget(context: Context, options: WidgetHandle) {
        // The process id is captured once and passed on to WidgetRoot.
        val pid = Process.myPid()
        // If the id cannot be resolved, widgetId becomes -1; the forecast step below is then
        // skipped, but the widget is still rendered.
        val widgetId = try {
            WidgetIds(context)
            WidgetIds.resolve(options)
        } catch (e: Exception) {
            e.toString()
            -1
        }
        TelemetryBuffer.prepare(context)
        // A failure while reading the size options is caught, so it never stops the render below.
        try {
            val appWidgetOptions = AppWidgetManager.getInstance(context).getAppWidgetOptions(widgetId)
            appWidgetOptions.getInt("appWidgetMinWidth")
            appWidgetOptions.getInt("appWidgetMaxWidth")
            appWidgetOptions.getInt("appWidgetMinHeight")
            appWidgetOptions.getInt("appWidgetMaxHeight")
        } catch (e: Exception) {
            e.toString()
        }
        // A fetch happens only for a resolved id with no cached forecast. A non-null result is
        // stored under that id, and a null result shows the error state instead.
        if (widgetId != -1) {
            val cachedWeather = WidgetForecasts.get(widgetId)
            if (cachedWeather == null) {
                val freshWeather = WidgetRefresher.fetch(context, widgetId)
                if (freshWeather != null) {
                    WidgetForecasts.put(freshWeather, widgetId)
                }
                if (freshWeather == null) {
                    WidgetErrors.showError(context, widgetId)
                }
            }
        }
        // Rendering runs on every path, even when widgetId is -1 or the fetch failed.
        EffectRunner.render(ComposableLambdaFactory.instance(833045259, WidgetRoot(this, widgetId, pid, context)))
    }

    @Composable
    fun WidgetContent(
        chrome: ThemeStyle,
        weather: ForecastSource?,
        record: WidgetIconResolver,
        widgetId: DayNameFormatter,
        formatters: String?,
        lng: Double,
        model: Double,
        density: String,
        label: String?,
        startTimeMinutes: Long,
        logic: WidgetCallbacks,
        nowPointMinutes: (Int, ChartDimens?) -> GraphBundle,
        nowOffsetSeconds: Boolean,
        locationOverride: String?,
        baseRadiusTiles: Float,
        density2: Resources,
        displayDensity: Int,
        displayContext: Float
    ) {
        val nowEnabled = logic.nowEnabled.invoke()
        val context = LocalWidgetShape.current as Context
        val formatters2 = logic.valueFormatter
        // Labels are empty without a forecast. Otherwise they hold a temperature label and a wind
        // label. rangeFormatter and rangeUnit are used when min is below max, and singleFormatter
        // with min alone when they are equal. A null formatter result leaves a null label.
        val labels = weather?.let { wxData ->
            val tempRange = TempRanges.of(wxData)
            val minTemp = tempRange.min
            val maxTemp = tempRange.max
            val tempLabel = if (minTemp < maxTemp) {
                val formatted = logic.rangeFormatter.invoke(minTemp + maxTemp)
                formatted?.let { it + " " + logic.rangeUnit.invoke() }
            } else {
                val formatted = logic.singleFormatter.invoke(minTemp)
                formatted?.let { it + " " + logic.singleUnit.invoke() }
            }
            val windLabel = logic.windFormatter.invoke(
                WindFormatInput(
                    wxData.unitName(),
                    true,
                    "\u00A0"
                )
            )
            listOf(tempLabel, windLabel)
        } ?: emptyList()

        // The request built from the forecast, the nowEnabled flag and the labels drives
        // LayoutCalculator, which sets the corner radius, columns, chart height and scale.
        val request = Request.build(context, weather, nowEnabled, formatters2, widgetId, labels)
        val layout = LayoutCalculator.compute(startTimeMinutes, displayContext, request)
        val cornerRadius = layout.cornerRadius
        val columns = layout.columns
        val chartHeight = layout.chartHeight
        val displayMetrics = density2.displayMetrics
        val dpToPixels = WidgetDisplayMetrics(baseRadiusTiles, layout.scale, displayMetrics)
        val chartDimens = layout.chartDimens()
        // The chart counts as shown only when chartHeight is above 0. The same test decides
        // whether chart dimensions or null go to the graph builder.
        val showChart = LogUtil.compare(chartHeight, 0.0f) > 0
        // Graphs are rebuilt only when the forecast or the chart geometry changes
        val nowPointMinutes3 = remember(weather, columns, chartDimens, showChart) {
            nowPointMinutes.invoke(
                if (!layout.hasColumns) 0 else columns,
                if (LogUtil.compare(chartHeight, 0.0f) > 0) layout.chartDimens() else null
            )
        }
        // Every temperature, wind and precipitation graph, plus both icons of each rendered pair,
        // is gathered and handed to BitmapPool.recycle.
        val bundleIndices = BitmapPool.counter
        val bundleChanged = BitmapCollector.create()
        for (bundle in nowPointMinutes3.dailyGraphs.values) {
            bundleChanged.add(bundle.tempGraph)
            bundleChanged.add(bundle.windGraph)
            bundleChanged.add(bundle.precipGraph)
        }
        for (bitmapPair in nowPointMinutes3.renderedIcons.values) {
            bundleChanged.add(bitmapPair?.primary)
            bundleChanged.add(bitmapPair?.secondary)
        }
        val bitmapsToKeep = BitmapCollector.finish(bundleChanged)
        BitmapPool.recycle(*bitmapsToKeep.toTypedArray())
        LogUtil.log(TimeMillis.sinceEpoch(startTimeMinutes))
        LogUtil.log(TimeMillis.offset(startTimeMinutes))
        LogUtil.log(cornerRadius)
        LogUtil.log(layout.header.height)
        LogUtil.log(layout.paddingX)
        LogUtil.log(layout.paddingY)
        LogUtil.log(chartHeight)
        Objects.toString(layout.mode)
        request.toString()

        // The last path segment falls back to "mblue" when the string is empty. Locale.US keeps a
        // dot separator, so lng 51.5074 and model -0.1278 give a path ending 51.507/-0.128/mblue.
        val colorHex = if (density.isEmpty()) "mblue" else density
        // An explicit title wins, then the forecast's place name, then the fallback label
        val title = formatters?.takeIf { !it.isBlank() }
            ?: weather?.locationName()?.takeIf { !it.isBlank() }
            ?: label

        val uri = Uri.parse(
            "https://www.forecast.example/" +
                String.format(Locale.US, "%.3f", lng) + "/" +
                String.format(Locale.US, "%.3f", model) + "/" + colorHex
        )

        // The VIEW intent targets a fixed component, carries the URI as data, and marks the launch
        // with openFromWidget true and widgetType "flexi".
        val intent = Intent("android.intent.action.VIEW")
        intent.addFlags(268500992)
        intent.setComponent(ComponentName("com.zentanex.android", "com.zentanex.android.MainActivity"))
        intent.setData(uri)
        intent.putExtra("openFromWidget", true)
        intent.putExtra("widgetType", "flexi")
        val color = LocalWidgetShape.current as Context
        val range = ZoomRange.percent
        val rangeFull = ZoomRange.percent
        // displayDensity is clamped into ZoomRange.percent, and threshold is the last value of
        // that range.
        val clamped = RangeUtil.clamp(displayDensity, rangeFull)
        val threshold = rangeFull.last
        var flexi1 = chrome.background
        // Below the top of the range the background alpha is scaled by the clamped percentage
        if (clamped < threshold) {
            // Example: a resolved alpha of 0.8 with clamped at 50 gives 0.8 × 50 / 100 = 0.4.
            val resolvedSimple = flexi1.resolve(color)
            flexi1 = ComposableLambdaFactory.colorOf(
                ColorUtils.withAlpha(ColorUtils.alphaOf(resolvedSimple) * clamped / 100.0f, resolvedSimple)
            )
        }

        // The whole surface fills its space, takes the possibly faded background, is clipped to
        // the layout's corner radius and launches the intent when clicked.
        val clickModifier = ClickModifiers.onClick(
            CornerModifiers.rounded(BackgroundModifiers.tinted(SizeModifiers.fill(EmptyModifier), flexi1), cornerRadius),
            Base64Decoder.actionFor(intent)
        )
        // Everything the body needs, including the rebuilt graphs, the title and the pixel
        // metrics, is captured in one remembered WidgetBody lambda. That lambda is rendered inside
        // the clickable surface.
        val historyDetails = ComposableLambdaFactory.rememberLambda(
            -1136695602,
            WidgetBody(
                startTimeMinutes,
                widgetId,
                weather,
                record,
                density2,
                logic,
                nowPointMinutes3,
                chrome,
                title,
                locationOverride,
                layout,
                dpToPixels,
                nowOffsetSeconds
            )
        )
        TypeNames.render(clickModifier, Alignments.main, historyDetails)
    }

}
