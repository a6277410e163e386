/*
 * A single suspend block with two modes, fixed by which constructor ran. The first, second and
 * third fields hold different types in each mode, and invoke casts them back. Mode 0 looks up
 * nearby webcams and stores the first result's title in preferences. It rejects inactive webcams
 * and builds its result from either the nearby response or a details fetch. Mode 1 loads map info,
 * then a single image, and falls back to loading multiple images when that result is pending.
 */
package unnamed

import com.ralretix.widgets.RadarWidgetWorker
import com.ralretix.widgets.infrastructure.webcam.model.WebcamWidgetResponse
import java.util.Locale

/** Suspend block that loads webcam widget data ([kind] 0) or radar widget images ([kind] 1). */
class WebcamLoadCoroutine : suspend () -> Any? {
    /**
     * 0 for webcam loading, 1 for radar images; invoke treats any value other than 0 like 1.
     */
    @JvmField val kind: Int
    @JvmField val widgetId: Int
    /**
     * Mode 0 uses it to pick the details fetch; mode 1 passes it to MapInfoLoader.
     */
    @JvmField val flag: Boolean
    /**
     * Mode 1: WidgetLocation; mode 0: WebcamWidgetLoader.
     */
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?
    @JvmField var key: String? = null
    /**
     * key and extra are set only by the mode 0 constructor and stay null in mode 1.
     */
    @JvmField var extra: String? = null

    constructor(widgetId: Int, worker: RadarWidgetWorker, location: WidgetLocation, config: WidgetConfig, flag: Boolean) {
        kind = 1
        this.widgetId = widgetId
        this.flag = flag
        first = location
        second = worker
        third = config
    }

    constructor(loader: WebcamWidgetLoader, key: String?, latitude: Double?, longitude: Double?, flag: Boolean, extra: String?, widgetId: Int) {
        kind = 0
        first = loader
        this.key = key
        second = latitude
        third = longitude
        this.flag = flag
        this.extra = extra
        this.widgetId = widgetId
    }

    override suspend fun invoke(): Any? {
        when (kind) {
            0 -> {
                val loader = first as WebcamWidgetLoader
                val source = loader.webcamSource
                // The constructor accepts null coordinates, but these casts to Double throw if
                // either one is null.
                val latitude = second as Double
                val longitude = third as Double
                val language = Locale.getDefault().language
                val list = source.fetchNearby(key, latitude, longitude, language, 1, 30) as List<*>
                val response = list.firstOrNull() as WebcamWidgetResponse?
                if (response != null) {
                    val title = response.title
                    if (title != null) {
                        // The key is built per widget, so each widget keeps its own location name.
                        loader.prefs.edit().putString(WidgetKeys.forWidget(widgetId, "KEY_LOC_NAME"), title).commit()
                    }
                }
                val status = response?.status
                val normalizedStatus = if (status != null) status.lowercase(Locale.ROOT) else null
                // Lowercasing with Locale.ROOT makes "INACTIVE" or "Inactive" match regardless of
                // the device locale.
                if (normalizedStatus == "inactive") {
                    return Failure(ErrorInfo("Webcam inactive", null, "R70", 6), null)
                }
                val webcamId = response?.webcamId
                val webcamKey = if (webcamId != null) webcamId.toString() else null
                // Without the flag, or when the response has no webcam id, the pair comes from the
                // nearby response; otherwise details are fetched by that id.
                val pair = if (!flag || webcamKey == null) {
                    // This is the same element as response, so null here means the nearby list was
                    // empty.
                    val nearest = list.firstOrNull() as WebcamWidgetResponse?
                    if (nearest == null) {
                        ErrorSink.raise("Nearby webcam response returned an empty list")
                        return null
                    }
                    WidgetLoadUtils.pairOfResponse(nearest)
                } else {
                    val details = loader.webcamDetails.fetch(key, webcamKey, extra) as List<*>
                    WidgetLoadUtils.pairOfList(details)
                }
                // webcamKey is null when the nearby response had no webcam id.
                return loader.buildResult(pair, widgetId, webcamKey)
            }
            else -> {
                val config = third as WidgetConfig
                val worker = second as RadarWidgetWorker
                val location = first as WidgetLocation
                val latitude = location.latitude()
                val longitude = location.longitude()
                // The step's result is a Pair whose first part is an Outcome and whose second part
                // is an optional layer pair.
                val mapInfo = WidgetLoadUtils.runStep("getMapInfo",
                        MapInfoLoader(worker, widgetId, latitude, longitude, flag, null)) as Pair<*, *>
                val outcome = mapInfo.first as Outcome
                val layers = mapInfo.second as Pair<*, *>?
                ((outcome.getOrNull() as Pair<*, *>?)?.second as MapLayerInfo?)?.primaryItems()?.toString()
                ((outcome.getOrNull() as Pair<*, *>?)?.second as MapLayerInfo?)?.secondaryItems()?.toString()
                // Both image loaders receive and share this list.
                val images = ArrayList<Any?>()
                var result = WidgetLoadUtils.runStep("loadSingleImageResult",
                        SingleImageLoader(layers, worker, images, widgetId, outcome, config, null)) as ImageLoadResult
                // A pending single-image result triggers the multi-image load and is then replaced
                // with a completed result; any other result is returned unchanged.
                if (result is ImageLoadPending) {
                    val currentLatitude = location.latitude()
                    val currentLongitude = location.longitude()
                    WidgetLoadUtils.runStep("loadMultipleImagesIfNeeded",
                            MultipleImagesLoader(location, worker, currentLatitude, currentLongitude, widgetId, layers, images, config, null))
                    result = ImageLoadResult.completed()
                }
                images.isEmpty()
                return result
            }
        }
    }
}
