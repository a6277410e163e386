/*
 * Suspend task that gathers radar frames for one widget, renders them and reports the outcome
 * through the worker. With auto start on, it calls the use case held in radarTimeStore with the
 * widget's coordinates, language, map image path and timestamp, and frame count, and appends any
 * images to the shared frames list. Frames are then sorted by timestamp and passed to the
 * renderer. With no frames it shows an error if the radar is stale, otherwise a refresh icon.
 */
package unnamed

import android.graphics.Bitmap
import com.ralretix.widgets.RadarWidgetWorker
import com.ralretix.widgets.domain.radar.model.RadarType
import com.ralretix.widgets.domain.radar.model.map.MapInfo
import com.ralretix.widgets.radarwidget.domain.GetRadarImagesUseCase
import java.util.Locale

class RadarWidgetLoader(
    private val preferences: PreferencesWidget,
    private val worker: RadarWidgetWorker,
    private val latitude: Float,
    private val longitude: Float,
    private val widgetId: Int,
    private val radarInfo: Pair<*, *>?,
    private val frames: ArrayList<Any?>,
    private val renderer: RadarWidgetRenderer
) : suspend () -> Unit? {

    override suspend fun invoke(): Unit? {
        if (preferences.isShouldAutoStart) {
            val radarTimeStore = worker.radarTimeStore.value
            val type = RadarType.RADAR
            val lat = latitude.toDouble()
            val lon = longitude.toDouble()
            val language = Locale.getDefault().language
            // An empty locale language falls back to "en".
            val lang = if (language.length == 0) "en" else language
            val path = (radarInfo?.second as MapInfo?)?.image?.path
            val timestamp = (radarInfo?.second as MapInfo?)?.image?.timeStamp
            val count = worker.radarNotificationHolder.value
            val params = GetRadarImagesUseCase.Params(type, lat, lon, widgetId, lang, path, timestamp, count)
            val result = radarTimeStore(params)
            val listLoadRadarImages = result.getOrNull()
            // A failed result yields null and adds nothing, leaving only frames already in the
            // list.
            if (listLoadRadarImages != null) {
                frames.addAll(listLoadRadarImages)
            }
        }
        @Suppress("UNCHECKED_CAST")
        val images = frames as ArrayList<Pair<Bitmap, Long>>
        images.sortBy { it.second }
        if (!images.isEmpty()) {
            // The first frame's bitmap size sets the render size, and a null render result makes
            // the loader return null without reporting.
            val renderResult = renderer.buildRadarViews(
                images,
                radarInfo?.second as MapInfo?,
                images.first().first.width,
                images.first().first.height,
                0,
                preferences.isShouldAutoStart
            ) ?: return null
            worker.sendDeviceInfo(renderResult.module, renderResult.message)
            return Unit
        }
        if (RadarWidgetWorker.isRadarStale(worker, widgetId)) {
            worker.sendDeviceInfo("W37", "Radar images list empty")
            renderer.showError("Cannot load radar images")
        } else {
            renderer.showRefreshIcon()
        }
        return Unit
    }
}
