package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.util.SizeF
import android.view.View
import android.widget.RemoteViews
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.ralretix.widgets.domain.forecast.model.ForecastData
import com.ralretix.widgets.domain.forecast.model.ForecastDataSegment
import com.ralretix.widgets.domain.metrics.usecase.GetFormattedTemperatureUseCase
import com.zentanex.android.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Lays a forecast out in a widget of some size: a column for each hour that fits its width, and
 * under it, where the height allows, the days. One-hour steps are shown to premium users; others
 * see every third hour.
 */
class ForecastRenderer(
    private val context: Context,
    private val forecast: ForecastData?,
    private val isPremium: Boolean,
    private val formatTemperature: (Float) -> String,
    private val dayNames: DayNameFormatter,
    private val style: RenderStyle
) {
    /** How many columns of text at this scale fit the width. */
    fun columns(widthDp: Float, scale: Float): Int =
        ((widthDp - 2 * style.paddingDp) / (style.columnWidthDp * scale)).toInt().coerceAtLeast(0)

    /** The height the name and a row of hours (and a row of days, unless hoursOnly) take. */
    fun neededHeight(scale: Float, hoursOnly: Boolean): Float =
        2 * style.paddingDp + style.lineHeightDp * scale * (if (hoursOnly) 4 else 7)

    fun overflows(widthDp: Float, heightDp: Float, scale: Float, hoursOnly: Boolean): Boolean =
        columns(widthDp, scale) < style.minColumns || heightDp < neededHeight(scale, hoursOnly)

    /** The hours from the current one on. */
    fun hours(): List<ForecastDataSegment> {
        val segments = forecast?.segments?.filterNotNull().orEmpty()
        val now = System.currentTimeMillis()
        val next = segments.indexOfFirst { it.ts > now }
        val start = ((if (next == -1) segments.size else next) - 1).coerceAtLeast(0)
        val upcoming = segments.drop(start)
        return if (forecast?.isOneHourForecast == true && !isPremium) upcoming.filterIndexed { index, _ -> index % 3 == 0 } else upcoming
    }

    fun time(ts: Long): String = dayNames.hour(ts, forecast?.timeZoneOffsetMS ?: 0L)

    /** The views for one widget size, the background at alpha (0-255). */
    fun render(size: DpSize, alpha: Int): RemoteViews {
        val background = context.getColor(R.color.glance_widget_background)
        val views = RemoteViews(context.packageName, R.layout.flexi_widget)
        views.setInt(R.id.flexi_root, "setBackgroundColor", Color.argb(alpha, Color.red(background), Color.green(background), Color.blue(background)))
        views.setTextViewText(R.id.flexi_location, forecast?.locationName.orEmpty())
        val count = columns(size.width.value, 1f)
        // Applied again to the widget's views, the cells replace those there.
        views.removeAllViews(R.id.flexi_hours)
        views.removeAllViews(R.id.flexi_days)
        hours().take(count).forEach { segment ->
            views.addView(R.id.flexi_hours, cell(time(segment.ts), formatTemperature(segment.temp), String.format(Locale.getDefault(), "%.0f", segment.wind)))
        }
        forecast?.days?.filterNotNull()?.take(count)?.forEach { day ->
            views.addView(R.id.flexi_days, cell(dayNames.day(day.timestamp, forecast.timeZoneOffsetMS), formatTemperature(day.tempMax.toFloat()), formatTemperature(day.tempMin.toFloat())))
        }
        views.setViewVisibility(R.id.flexi_days, if (size.height.value >= neededHeight(1f, false)) View.VISIBLE else View.GONE)
        return views
    }

    private fun cell(label: String, value: String, detail: String): RemoteViews =
        RemoteViews(context.packageName, R.layout.flexi_cell).apply {
            setTextViewText(R.id.flexi_cell_label, label)
            setTextViewText(R.id.flexi_cell_value, value)
            setTextViewText(R.id.flexi_cell_detail, detail)
        }
}

/** Sizes of the renderer's text and columns, in dp. */
class RenderStyle(
    val columnWidthDp: Float = 44f,
    val lineHeightDp: Float = 16f,
    val paddingDp: Float = 8f,
    val minColumns: Int = 3
)

fun defaultRenderStyle() = RenderStyle()

/** Hours and day names in the forecast location's time. */
class DayNameFormatter {
    private fun format(pattern: String, ts: Long, offset: Long): String =
        SimpleDateFormat(pattern, Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(ts + offset))

    fun hour(ts: Long, offset: Long) = format("HH:mm", ts, offset)

    fun day(ts: Long, offset: Long) = format("EEE", ts, offset)
}

/** Temperatures in the units the user chose in the app. */
class WidgetPreferencesReader(private val formatTemperature: GetFormattedTemperatureUseCase) : (Float) -> String {
    override fun invoke(temperature: Float): String = formatTemperature(temperature)
}

fun createForecastRenderer(
    context: Context,
    forecast: ForecastData?,
    isPremium: Boolean,
    formatTemperature: (Float) -> String,
    dayNames: DayNameFormatter,
    style: RenderStyle
) = ForecastRenderer(context, forecast, isPremium, formatTemperature, dayNames, style)

/** An opacity in percent (0-100) as an alpha value (0-255). */
fun opacityToAlpha(opacity: Int): Int = opacity.coerceIn(0, 100) * 255 / 100

/** The sizes the launcher gives the widget, or the one size its options describe. */
fun getWidgetSizes(context: Context, widgetId: Int): List<DpSize> {
    val options = AppWidgetManager.getInstance(context).getAppWidgetOptions(widgetId)
    if (Build.VERSION.SDK_INT >= 31) {
        val sizes = if (Build.VERSION.SDK_INT >= 33) {
            options.getParcelableArrayList(AppWidgetManager.OPTION_APPWIDGET_SIZES, SizeF::class.java)
        } else {
            @Suppress("DEPRECATION")
            options.getParcelableArrayList<SizeF>(AppWidgetManager.OPTION_APPWIDGET_SIZES)
        }
        if (!sizes.isNullOrEmpty()) return sizes.map { DpSize(it.width.dp, it.height.dp) }
    }
    val width = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH).takeIf { it > 0 } ?: 250
    val height = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT).takeIf { it > 0 } ?: 110
    return listOf(DpSize(width.dp, height.dp))
}

fun buildSizedViews(sizes: List<DpSize>, alpha: Int, renderer: ForecastRenderer): Map<DpSize, RemoteViews> =
    sizes.associateWith { renderer.render(it, alpha) }

/** Shows the days row only where asked for. */
fun showDays(views: RemoteViews, displayOption: Boolean) {
    if (!displayOption) views.setViewVisibility(R.id.flexi_days, View.GONE)
}

/** Hands the views to the launcher, which picks the one for the size the widget has. */
fun applyWidgetViews(
    context: Context,
    widgetId: Int,
    forecast: ForecastData,
    displayOption: Boolean,
    density: Float,
    views: Map<DpSize, RemoteViews>
) {
    views.values.forEach { showDays(it, displayOption) }
    val remoteViews = if (Build.VERSION.SDK_INT >= 31) {
        RemoteViews(views.mapKeys { SizeF(it.key.width.value, it.key.height.value) })
    } else {
        views.values.first()
    }
    AppWidgetManager.getInstance(context).updateAppWidget(widgetId, remoteViews)
}
