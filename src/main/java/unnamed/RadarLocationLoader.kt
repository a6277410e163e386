package unnamed

import androidx.work.ListenableWorker
import com.ralretix.widgets.RadarWidgetWorker

/**
 * Loads the radar images for the device's location, or with loadImages for a given point, and
 * shows them on the widget.
 */
class RadarLocationLoader(
    private val widgetId: Int,
    private val radarWorker: RadarWidgetWorker,
    private val locationProvider: PreferencesWidget,
    private val errorReporter: RadarWidgetRenderer,
    private val useMapInfo: Boolean
) {
    suspend operator fun invoke(): ListenableWorker.Result {
        val locationTag = "loadLocation"
        val loadLocationTag = "loadLocationName"
        val values = radarWorker.radarAnimationStore
        var location = values.value()
        location.toString()

        // With no stored location, load it once, then read the state again.
        if (location == null) {
            MiscUtils.measureSuspend(locationTag) { radarWorker.loadLocation() }
            location = values.value()
            location.toString()
        }
        // A latitude below -90 is outside the valid range, so it counts as no location.
        if (location != null && location.latitude >= -90.0f) {
            location.toString()
        } else {
            location.toString()
            // The error is reported and shown only when the worker marks this widget's location as
            // missing. Otherwise any message is cleared. Both paths stop without loading images.
            if (RadarWidgetWorker.isRadarStale(radarWorker, widgetId)) {
                val error = "Location not loaded for widgetId $widgetId"
                radarWorker.sendDeviceInfo("W39", error)
                errorReporter.showError("Cannot load your location")
                return ListenableWorker.Result.success()
            }
            errorReporter.showRefreshIcon()
            return ListenableWorker.Result.success()
        }

        MiscUtils.measureSuspend(loadLocationTag) { radarWorker.fetchAndUpdateWidget(location, widgetId) }

        return loadImages(location.latitude, location.longitude)
    }

    /**
     * The map, its current image and, when the widget animates, the history of images for the
     * point.
     */
    suspend fun loadImages(lat: Float, lon: Float): ListenableWorker.Result {
        val locationName = "loadMultipleImagesIfNeeded"
        val (mapInfo, backgroundImage) = MiscUtils.measureSuspend("getMapInfo") {
            radarWorker.getMapInfo(widgetId, lat, lon, useMapInfo)
        }
        // The same list goes to both image steps.
        val loadedImages = ArrayList<Any?>()

        val composite = MiscUtils.measureSuspend("loadSingleImageResult") {
            radarWorker.loadSingleImage(backgroundImage, loadedImages, widgetId, mapInfo, errorReporter)
        }
        // A result from the single-image step is final and ends the load here.
        if (composite != null) {
            return composite
        }

        MiscUtils.measureSuspend(locationName) {
            RadarWidgetLoader(locationProvider, radarWorker, lat, lon, widgetId, backgroundImage, loadedImages, errorReporter)()
        }
        // Once the multi-image step has run, the result is always success.
        return ListenableWorker.Result.success()
    }
}
