/*
 * Extension functions on RadarWidgetWorker for one widget update. runRadarUpdate hands the work to
 * WidgetUpdateCoroutine2 and resumes it, and notifyWidgetsDisabled shows an error on the widget
 * instead of updating it. fetchAndUpdateWidget first resolves a display name for the location
 * through radarOverlayStore, then stores that name and the coordinates for the widget through
 * dataStore.
 */
package unnamed

import android.appwidget.AppWidgetManager
import androidx.work.ListenableWorker
import com.ralretix.widgets.RadarWidgetWorker
import com.ralretix.widgets.domain.geo.model.LocationModel
import com.ralretix.widgets.domain.geo.usecase.GetDisplayNameByLocationUseCase
import com.ralretix.widgets.domain.widgets.usecase.StoreLocationUseCase
import java.util.Locale

suspend fun RadarWidgetWorker.runRadarUpdate(widgetId: Int, manager: AppWidgetManager) =
    WidgetUpdateCoroutine2(1, this, widgetId, appWidgetManager = manager).resumeUpdate()

suspend fun RadarWidgetWorker.notifyWidgetsDisabled(widgetId: Int, manager: AppWidgetManager): ListenableWorker.Result {
    // Returns success rather than failure or retry, so WorkManager treats this run as finished
    // while the widget keeps showing the error text.
    RadarWidgetRenderer(widgetId, manager, context).showError("Notifications are disabled, cannot update widget")
    return ListenableWorker.Result.success()
}

suspend fun RadarWidgetWorker.fetchAndUpdateWidget(location: LocationModel, widgetId: Int) {
    val geoLat = location.latitude
    val geoLon = location.longitude

    // An empty default-locale language code is replaced by "en", so the lookup always receives a
    // non-empty code.
    val lang = Locale.getDefault().language.let { if (it.isEmpty()) "en" else it }
    val resultState = radarOverlayStore.value(
        GetDisplayNameByLocationUseCase.Params(
            lat = geoLat,
            lon = geoLon,
            langCode = lang,
            appVersion = radarNotificationHolder.value,
            widgetTypeId = 3
        )
    )

    // The timestamp falls back to the time at which the request completed
    val timestamp = if (location.timestamp > 0L) location.timestamp else System.currentTimeMillis()

    // A null fetch result stores an empty name instead of skipping the widget update.
    val wxIcon = resultState.getOrNull() ?: ""
    // Both times always receive the same timestamp.
    dataStore.value(
        StoreLocationUseCase.Params(
            widgetId = widgetId,
            isLocationActual = true,
            isForecastActual = true,
            locationName = wxIcon,
            locationType = -1,
            lat = geoLat,
            lon = geoLon,
            locationTimeStamp = timestamp,
            forecastTimeStamp = timestamp
        )
    )
}
