/*
 * Loads data for an app widget in one of two ways. runLoad fetches nearby webcams, saves the first
 * one's title, stops early if that webcam is inactive, and passes a parsed pair to owner.finish.
 * loadRadar runs traced map-info and image tasks that share one result list. Each method reads
 * fields that only one constructor sets, so an instance built by a given constructor can serve
 * only the matching method.
 */
package unnamed

import com.ralretix.widgets.RadarWidgetWorker
import com.ralretix.widgets.infrastructure.webcam.model.WebcamWidgetResponse
import java.util.Locale

class WebcamWidgetLoader {
    private lateinit var owner: WidgetOwner
    private lateinit var cid: String
    private var lat: Double = 0.0
    private var lon: Double = 0.0
    private val isPlaylist: Boolean
    private var playlistId: String? = null
    private val appWidgetId: Int
    private lateinit var worker: RadarWidgetWorker
    private lateinit var radarInfo: WidgetConfig
    private lateinit var callback: WidgetNotifier

    /**
     * Sets the fields that runLoad reads; worker, radarInfo and callback stay unassigned.
     */
    constructor(
        owner: WidgetOwner,
        cid: String,
        lat: Double,
        lon: Double,
        isPlaylist: Boolean,
        playlistId: String?,
        appWidgetId: Int,
    ) {
        this.owner = owner
        this.cid = cid
        this.lat = lat
        this.lon = lon
        this.isPlaylist = isPlaylist
        this.playlistId = playlistId
        this.appWidgetId = appWidgetId
    }

    /**
     * Sets the fields that loadRadar reads; owner and cid stay unassigned, so runLoad cannot run
     * on this instance.
     */
    constructor(
        appWidgetId: Int,
        worker: RadarWidgetWorker,
        radarInfo: WidgetConfig,
        callback: WidgetNotifier,
        isPlaylist: Boolean,
    ) {
        this.appWidgetId = appWidgetId
        this.isPlaylist = isPlaylist
        this.radarInfo = radarInfo
        this.worker = worker
        this.callback = callback
    }

    suspend fun runLoad(): Any? {
        val responses: List<WebcamWidgetResponse> = owner.client.fetchNearby(
            cid,
            lat,
            lon,
            Locale.getDefault().language,
            1,
            30,
        )
        val first = responses.firstOrNull()
        val title = first?.title
        // The title is stored under a key scoped to appWidgetId, and commit writes it before the
        // load goes on.
        if (title != null) {
            owner.prefs.editor()
                .putString(WidgetPrefsKeys.widgetKey(appWidgetId, "KEY_LOC_NAME"), title)
                .commit()
        }
        // Lowercasing with Locale.ROOT makes "INACTIVE" and "Inactive" match the same way.
        val status = first?.status?.lowercase(Locale.ROOT)
        val deadResult = if (status == "inactive") {
            LoadResult(WidgetError("Webcam inactive", null, "R70", 6), null)
        } else {
            null
        }
        if (deadResult != null) return deadResult

        val cidPlaylistId = first?.webcamId?.toString()

        // The playlist lookup needs the first webcam's id; when isPlaylist is true but that id is
        // null, the plain-response path is taken.
        val parsed = if (isPlaylist && cidPlaylistId != null) {
            val resp = owner.nearbyLookup.fetchWebcams(cid, cidPlaylistId, playlistId)
            WidgetHelpers.pairFromList(resp)
        } else {
            val resp = responses.firstOrNull()
            // An empty response list reports the failure and ends the load with null.
            if (resp == null) {
                CoroutineGuard.fail("Nearby webcam response returned an empty list")
                return null
            }
            WidgetHelpers.pairFromResponse(resp)
        }

        val resultFlow = owner.finish(parsed, appWidgetId, cidPlaylistId)
        return resultFlow
    }

    suspend fun loadRadar(): Any? {
        val mapInfo = WidgetHelpers.traced(
            "getMapInfo",
            MapInfoTask(worker, appWidgetId, radarInfo.latitude(), radarInfo.longitude(), isPlaylist, null),
        ) as Pair<*, *>
        // The map task's result is split into its state and an image-info pair, and both image
        // tasks receive them.
        val mapState = mapInfo.first as MapInfoResult
        val imageInfo = mapInfo.second as Pair<*, *>
        ((mapState.valueOrNull() as Pair<*, *>?)?.second as MapImageInfo?)?.primaryItems()?.toString()
        ((mapState.valueOrNull() as Pair<*, *>?)?.second as MapImageInfo?)?.secondaryItems()?.toString()
        val list = ArrayList<Any?>()
        var result = WidgetHelpers.traced(
            "loadSingleImageResult",
            SingleImageTask(imageInfo, worker, list, appWidgetId, mapState, callback, null),
        ) as WorkOutcome
        // A partial outcome from the single image starts the multi-image task on the same list;
        // the overall result then becomes success whatever that task returns.
        if (result is PartialOutcome) {
            WidgetHelpers.traced(
                "loadMultipleImagesIfNeeded",
                MultipleImagesTask(
                    radarInfo,
                    worker,
                    radarInfo.latitude(),
                    radarInfo.longitude(),
                    appWidgetId,
                    imageInfo,
                    list,
                    callback,
                    null,
                ),
            )
            result = WorkOutcome.success()
        }

        list.isEmpty()
        return result
    }
}
