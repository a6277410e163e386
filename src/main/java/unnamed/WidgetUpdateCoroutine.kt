package unnamed

import android.appwidget.AppWidgetManager
import com.ralretix.widgets.RadarWidgetWorker
import java.util.Locale

suspend fun RadarWidgetWorker.runRadarUpdate(widgetId: Int, manager: AppWidgetManager) =
    updateWidget(widgetId, manager)

suspend fun RadarWidgetWorker.notifyWidgetsDisabled(widgetId: Int, manager: AppWidgetManager): Any? {
    WidgetNotifier(widgetId, manager, context).show("Notifications are disabled, cannot update widget")
    return ac3.b()
}

suspend fun RadarWidgetWorker.fetchAndUpdateWidget(location: GeoLocation, widgetId: Int) {
    val geoLat = location.lat
    val geoLon = location.lon

    // An empty default-locale language code falls back to "en", so the request never carries an
    // empty lang.
    val lang = Locale.getDefault().language.let { if (it.isEmpty()) "en" else it }
    val resultState = forecastRepository.value.fetch(
        ForecastRequest(
            lat   = geoLat,
            lon   = geoLon,
            lang  = lang,
            level = forecastLevel.value.toInt(),
            code  = 3
        )
    )

    // The timestamp falls back to the time at which the request completed
    val timestamp = if (location.time > 0L) location.time else System.currentTimeMillis()

    // A null fetch result stores an empty icon instead of skipping the widget update.
    val wxIcon = resultState.getOrNull() as String? ?: ""
    // time and wx_at always receive the same timestamp.
    widgetStore.value.update(
        WidgetUpdate(
            widgetId = widgetId,
            wx_icon  = wxIcon,
            lat      = geoLat,
            lon      = geoLon,
            time     = timestamp,
            wx_at    = timestamp
        )
    )
}
