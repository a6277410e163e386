/*
 * Glance composables that show forecast days starting from the current day in the forecast's own
 * time zone, plus small labeled value and selector pieces. indexForCurrentZone formats the current
 * time with a per-thread date format set to the forecast's raw offset and zone id, and picks the
 * first day whose dateStr matches. showTimeZonePicker and showTimeZoneList rotate the days from
 * that index, pass them through e0(offsetZones) and H(), and hand the result and a matching
 * SimpleTimeZone to their content composables. Both call callbacks.prepare() before any of this.
 */
package unnamed

import android.content.res.Resources
import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import java.text.SimpleDateFormat
import java.util.Date
import java.util.SimpleTimeZone

/**
 * SimpleDateFormat is not thread-safe, so each thread gets its own instance from the supplier.
 */
@JvmField
val zoneNameHolder = ThreadLocal.withInitial(DateFormatSupplier(1))
@JvmField
val timeFormatHolder = ThreadLocal.withInitial(DateFormatSupplier(2))

fun indexForCurrentZone(forecast: ForecastData): Int {
    val days = forecast.days ?: return 0
    // The per-thread format's zone is changed in place, so later users on the same thread see this
    // zone unless they set their own.
    val format = timeFormatHolder.get()!! as SimpleDateFormat
    format.setTimeZone(SimpleTimeZone(forecast.rawOffset.toInt(), forecast.zoneId));
    val currentDate = format.format(Date())

    // Null days never match. If no day matches today's string, for example when the forecast
    // begins tomorrow, index 0 is used, as it is when days is null.
    val index = days.indexOfFirst { it?.dateStr == currentDate }
    if (index < 0) return 0
    return index
}

@Composable
fun showTimeZoneBar(
    bitmap: Bitmap?,
    list: List<*>,
    secondBitmap: Bitmap?,
    sunTimes: SunTimeResult,
    forecast: ForecastData,
    widgetColor: WidgetTheme,
    click: (Any?) -> Unit,
    callbacks: CallbackSpec,
    iconResolver: IconResolver,
    resources: Resources,
) {
    Box(modifier = decorate(expand(GlanceModifier)), contentAlignment = LayoutAlignments.barAlignment) {
        TimeZoneBarContent(
            bitmap, list, secondBitmap, sunTimes, forecast, widgetColor, click, callbacks, iconResolver,
            resources
        )
    }
}

@Composable
fun showTimeZonePicker(colorScheme: WidgetTheme,
                      data: ForecastData,
                      iconResolver: IconResolver,
                      click: (Any?) -> Unit,
                      offsetZones: Int,
                      targetDensity: Float,
                      placement: LabelPlacement,
                      sunTimes: SunTimeResult,
                      callbacks: CallbackSpec,
                      resources: Resources,
                      modifier: GlanceModifier) {
    callbacks.prepare()

    val daysList = data.days ?: arrayOf()
    // Built from the same offset and zone id that indexForCurrentZone uses, so the shown times
    // agree with the chosen starting day.
    val simpleZone = SimpleTimeZone(data.rawOffset.toInt(), data.zoneId)
    val currentIndex = indexForCurrentZone(data)
    // A null days array becomes empty, so rotation and offsetting work on an empty array instead
    // of failing.
    val rotated = rotate(currentIndex, daysList).e0(offsetZones).H()

    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        TimeZoneColumnContent(rotated, sunTimes, colorScheme, simpleZone, click, callbacks, iconResolver, resources)
    }
}


@Composable
fun showTimeZoneList(
    widgetColor: WidgetTheme,
    data: ForecastData,
    iconResolver: IconResolver,
    click: (Any?) -> Unit,
    offsetZones: Int,
    sunTimes: SunTimeResult,
    callbacks: CallbackSpec,
    resources: Resources,
    modifier: GlanceModifier,
) {
    callbacks.prepare()
    val days = data.days ?: arrayOf()
    val displayTimeZone = SimpleTimeZone(data.rawOffset.toInt(), data.zoneId)
    // Does the same lookup and rotation as showTimeZonePicker, but lays the days out in a Row.
    val rotated = rotate(indexForCurrentZone(data), days).e0(offsetZones).H()
    Row(modifier = decorate(modifier)) {
        TimeZoneRowContent(rotated, widgetColor, displayTimeZone, click, callbacks, iconResolver, resources)
    }
}

@Composable
fun showLabeledValue(
    widgetColor: WidgetTheme,
    label: String,
    value: String,
    resources: Long,
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        LabeledValueContent(label, widgetColor, resources, value)
    }
}

@Composable
fun showLabeledSelector(
    widgetColor: WidgetTheme,
    contentDesc: String,
    label: String,
    value: String,
    device: Int,
    selector: SelectorState,
    callbacks: CallbackSpec,
    iconResolver: IconResolver,
    resources: Resources,
) {
    // activeColor is used while selector.isOn is true, and inactiveColor otherwise.
    val color = if (selector.isOn) widgetColor.activeColor else widgetColor.inactiveColor
    Row(verticalAlignment = Alignment.CenterVertically) {
        LabeledSelectorContent(
            contentDesc, selector, color,
            widgetColor, value, label,
            iconResolver,
            resources, device,
        )
    }
}
