package unnamed

import com.ralretix.widgets.RadarWidgetWorker

class RadarLocationLoader(
    private val widgetId: Int,
    private val radarWorker: RadarWidgetWorker,
    private val locationProvider: WidgetConfig,
    private val errorReporter: WidgetNotifier,
    private val useMapInfo: Boolean
) {
    suspend operator fun invoke(): SuspendUtils {
        val locationTag = "loadLocation"
        val loadLocationTag = "loadLocationName"
        val locationName = "loadMultipleImagesIfNeeded"
        val values = radarWorker.locationState
        var location: GeoLocation? = values.value.read(Unit) as GeoLocation?
        location.toString()

        // With no stored location, load it once, then read the state again.
        if (location == null) {
            runNamed<Unit>(locationTag, LoadLocationCoroutine(radarWorker, null, 3))
            location = values.value.read(Unit) as GeoLocation?
            location.toString()
        }
        // A latitude below -90 is outside the valid range, so it counts as no location.
        if (location != null && location.lat() >= -90.0f) {
            location.toString()
        } else {
            location.toString()
            // The error is reported and shown only when the worker marks this widget's location as
            // missing. Otherwise any message is cleared. Both paths stop without loading images.
            if (RadarWidgetWorker.isLocationMissing(radarWorker, widgetId)) {
                val error = StringConcat.join(widgetId, "Location not loaded for widgetId ")
                radarWorker.report("W39", error)
                errorReporter.showMessage("Cannot load your location")
                return SuspendUtils.empty()
            }
            errorReporter.clear()
            return SuspendUtils.empty()
        }

        runNamed(loadLocationTag, WidgetUpdateCoroutine(radarWorker, location, widgetId, null))

        val lat = location.lat()
        val lon = location.lon()

        val (mapInfo, backgroundImage) = runNamed(
            "getMapInfo",
            MapInfoCoroutine(
                radarWorker = radarWorker,
                widgetId = widgetId,
                lat = lat,
                lon = lon,
                useMapInfoSync = useMapInfo,
                null
            )
        ) as Pair<MapInfo, Pair<*, *>>
        // The same list goes to both image steps.
        val loadedImages = mutableListOf<Image>()

        val composite = runNamed(
            "loadSingleImageResult",
            SingleImageCoroutine(
                backgroundImage,
                radarWorker,
                loadedImages,
                widgetId,
                mapInfo,
                errorReporter,
                null
            )
        ) as SuspendUtils
        // Any result other than MultipleImagesResult is final and ends the load here.
        if (composite !is MultipleImagesResult) {
            return composite
        }

        runNamed(
            locationName,
            RadarLoadTask(
                loadLocationSync = locationProvider,
                radarWorker = radarWorker,
                location = lat,
                longitude = lon,
                widgetId = widgetId,
                selectedMapSingleImage = backgroundImage,
                loadedImages = loadedImages,
                errorReporter = errorReporter,
                null
            )
        )
        // Once the multi-image step has run, the result is always empty.
        return SuspendUtils.Companion.empty()
    }
}
