/*
 * Renders the station widget with Glance from the WeatherStationState kept by its state
 * definition. A success state draws the station's content, and every other state draws one text
 * line. StationContent reduces the observation to a few measurements with sampled and draws their
 * temperatures into a bitmap with graph. It sizes that bitmap to the widget's width in pixels and
 * lays out one column per measurement below it. A tap anywhere opens the main activity, at the
 * station's coordinates when it has them.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.LocalSize
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.currentState
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.state.GlanceStateDefinition
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.ralretix.widgets.infrastructure.stations.model.StationMeasurement
import com.ralretix.widgets.station.WeatherStationState
import com.ralretix.widgets.station.WeatherStationStateDefinition
import com.zentanex.android.R
import graph.GraphSettings
import interval.IntervalDefaults
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The weather station widget: a station's latest observations, a temperature graph and a table of columns. */
class WeatherStationWidget : GlanceAppWidget() {

    /**
     * Exact mode makes LocalSize the widget's actual size, which sets the graph bitmap's width.
     */
    override val sizeMode = SizeMode.Exact

    override val stateDefinition: GlanceStateDefinition<*> = WeatherStationStateDefinition

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            val state = currentState<WeatherStationState>()
            Box(
                GlanceModifier.fillMaxSize().background(R.color.glance_widget_background).padding(8.dp),
                contentAlignment = Alignment.TopStart
            ) {
                when (state) {
                    is WeatherStationState.SuccessState -> StationContent(state)
                    WeatherStationState.FailedState -> Text(context.getString(R.string.station_widget_failed), style = textStyle(12))
                    else -> Text(context.getString(R.string.glance_loading), style = textStyle(12))
                }
            }
        }
    }

    @Composable
    private fun StationContent(state: WeatherStationState.SuccessState) {
        val context = LocalContext.current
        val observation = state.observation
        // Without stored settings, the first default interval and DEFAULT_COLUMNS (4) are used.
        val settings = state.graphSettings ?: GraphSettings(IntervalDefaults.intervals().first(), DEFAULT_COLUMNS)
        // For example, readings every 10 minutes, an hour's interval and 4 columns take the
        // readings at or before latest − 3 h, − 2 h, − 1 h and latest, oldest first.
        val columns = sampled(observation.data.toMeasurementArray(), IntervalDefaults.millis(settings.interval), settings.columns)
        val location = observation.location
        val intent = Intent(Intent.ACTION_VIEW).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            component = ComponentName(context.packageName, "com.zentanex.android.MainActivity")
            if (location != null) {
                // Locale.US keeps a dot as the decimal separator in the path, e.g. 49.2 and 16.6
                // give /49.200/16.600.
                data = Uri.parse(String.format(Locale.US, "https://www.ralretix.com/%.3f/%.3f", location.first, location.second))
            }
            putExtra("openFromWidget", true)
            putExtra("widgetType", "station")
        }
        // LocalSize is in dp, and multiplying by density gives pixels for the bitmap.
        val width = LocalSize.current.width.value * context.resources.displayMetrics.density
        Column(GlanceModifier.fillMaxSize().clickable(actionStartActivity(intent))) {
            Text(observation.header.name ?: "", style = textStyle(14))
            Text(
                listOfNotNull(
                    observation.lastTemp?.let { format(it, "°") },
                    observation.lastWind?.let { format(it, " m/s") },
                    observation.lastGust?.let { "↑" + format(it, " m/s") },
                    observation.lastPressure?.let { format(it, " hPa") }
                ).joinToString("  "),
                style = textStyle(12)
            )
            // The width is clamped to 1..800 px, so a zero size still makes a valid bitmap; the
            // height is 40 dp in pixels, matching the image's height.
            Image(
                ImageProvider(graph(columns.map { it.temperature }, width.toInt().coerceIn(1, 800), (40 * context.resources.displayMetrics.density).toInt())),
                contentDescription = null,
                modifier = GlanceModifier.fillMaxWidth().height(40.dp)
            )
            Row(GlanceModifier.fillMaxWidth()) {
                // defaultWeight gives each column an equal share of the row.
                columns.forEach { measurement ->
                    Column(GlanceModifier.defaultWeight(), horizontalAlignment = Alignment.CenterHorizontally) {
                        // The timestamp becomes Long milliseconds for Date and is shown as HH:mm
                        // in TIME's time zone.
                        Text(TIME.format(Date(measurement.timestamp.toLong())), style = textStyle(11, R.color.glance_widget_text_secondary))
                        Text(measurement.temperature?.let { format(it, "°") } ?: "-", style = textStyle(12))
                        Text(measurement.windSpeed?.let { format(it, "") } ?: "-", style = textStyle(11))
                    }
                }
            }
        }
    }

    companion object {
        const val DEFAULT_COLUMNS = 4
        private val TIME = SimpleDateFormat("HH:mm", Locale.getDefault())

        private fun textStyle(size: Int, color: Int = R.color.glance_widget_text) =
            TextStyle(color = ColorProvider(color), fontSize = size.sp)

        /**
         * One decimal in the default locale, e.g. 21.46 with "°" gives "21.5°", or "21,5°" where a
         * comma is the separator.
         */
        private fun format(value: Double, unit: String) = String.format(Locale.getDefault(), "%.1f%s", value, unit)

        /**
         * The measurements at one interval from each other, ending with the latest: for each column the
         * last measurement taken at or before its time. An interval of 0 takes the latest measurements.
         */
        fun sampled(measurements: List<StationMeasurement>, intervalMs: Long, count: Int): List<StationMeasurement> {
            // No measurements give no columns.
            val latest = measurements.lastOrNull() ?: return emptyList()
            // A zero or negative interval skips sampling and keeps the last count readings as they
            // are.
            if (intervalMs <= 0) return measurements.takeLast(count)
            // Assumes ascending timestamps, since the last reading is taken as the latest. Times
            // before the first reading give null and are dropped. distinct removes a reading
            // picked for several steps: readings at 0 and 60 min with an interval of 20 and 4
            // columns pick 0, 0, 0, 60 and keep 2.
            return (count - 1 downTo 0).mapNotNull { step ->
                val time = latest.timestamp - step * intervalMs
                measurements.lastOrNull { it.timestamp <= time }
            }.distinct()
        }

        /** A line through the values, scaled to the bitmap; missing values leave gaps. Filled, the area under it is shaded. */
        fun graph(values: List<Double?>, width: Int, height: Int, filled: Boolean = false): Bitmap {
            // A new ARGB_8888 bitmap is fully transparent, which is what returns when no value is
            // known.
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val known = values.filterNotNull()
            if (known.isEmpty()) return bitmap
            val min = known.min()
            // A flat series would divide by zero; a range of 1 instead puts every point on the
            // bottom line.
            val range = (known.max() - min).takeIf { it > 0 } ?: 1.0
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                strokeWidth = 3f
                color = 0xFFFFB74D.toInt()
            }
            val path = Path()
            // drawing says whether the previous point was drawn, so a null ends the segment and
            // the next value starts one with moveTo.
            var drawing = false
            values.forEachIndexed { index, value ->
                if (value == null) {
                    drawing = false
                    return@forEachIndexed
                }
                // Each value sits at the centre of its slot: with 4 values and a width of 400, x
                // is 50, 150, 250 and 350.
                val x = (index + 0.5f) * width / values.size
                // Leaves 4 px margins: min maps to height − 4 and max to 4, since y grows
                // downwards.
                val y = (height - 4 - (value - min) / range * (height - 8)).toFloat()
                if (drawing) path.lineTo(x, y) else path.moveTo(x, y)
                drawing = true
            }
            val canvas = Canvas(bitmap)
            // The fill needs one continuous line from the first slot to the last, so any missing
            // value skips it.
            if (filled && values.all { it != null }) {
                // The copy leaves the line path unchanged for the stroke drawn afterwards.
                val area = Path(path).apply {
                    lineTo((values.size - 0.5f) * width / values.size, height.toFloat())
                    lineTo(0.5f * width / values.size, height.toFloat())
                    close()
                }
                // Uses the line's colour at alpha 64 of 255 and is drawn before the line, so the
                // line stays on top.
                canvas.drawPath(area, Paint(paint).apply { style = Paint.Style.FILL; alpha = 64 })
            }
            canvas.drawPath(path, paint)
            return bitmap
        }
    }
}
