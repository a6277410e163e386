/*
 * Loads radar frames for one widget refresh and publishes the outcome through the worker and a
 * notifier. runLoad builds a query from the coordinates, zoom, device language, the last selected
 * frame's timestamp and sequence, and the worker's frame count. It appends any loaded frames to
 * the shared list and then calls finish. When the config is disabled, the load is skipped but
 * finish still runs on whatever the list already holds.
 */
package unnamed

import com.ralretix.widgets.RadarWidgetWorker
import java.util.Locale

class RadarLoadTask(
    private val settings: WidgetConfig,
    private val worker: RadarWidgetWorker,
    private val lat: Float,
    private val lon: Float,
    private val zoomLevel: Int,
    private val lastSelection: Pair<*, FrameInfo?>?,
    private val frames: ArrayList<FrameEntry>,
    private val callback: WidgetNotifier
) {

    suspend fun runLoad(): Unit? {
        if (!settings.isEnabled()) {
            return finish()
        }

        val loader = worker.radarLoader.value
        val product = UpRadar.RADAR
        val lat = lat.toDouble()
        val lon = lon.toDouble()
        
        // Language for the request
        val lang = Locale.getDefault().language.ifEmpty { "en" }
        val timestamp = lastSelection?.second?.frame()?.timestamp()
        val seq = lastSelection?.second?.frame()?.sequence()
        val frameCount = worker.frameCount.value.toInt()
        
        val query = RadarQuery(
            product,
            lat,
            lon,
            zoomLevel,
            lang,
            timestamp,
            seq,
            frameCount
        )
        
        val result = loader.loadFrames(query)
        
        // A failed load adds nothing and is not reported on its own; it only shows up if the list
        // ends up empty.
        val list = result.getOrNull()
        
        if (list != null) {
            frames.addAll(list)
        }
        
        return finish()
    }

    private suspend fun finish(): Unit? {
        if (frames.size > 1) {
            frames.sortBy { it.primary.toString() }
        }
        
        if (frames.isNotEmpty()) {
            // If prepare returns null, finish returns null without publishing anything.
            val processedFrames = callback.prepare(frames, lastSelection?.second, frames.first().primary, frames.first().secondary, 0, settings.isEnabled()) ?: return null
 
            worker.publishResult(processedFrames.code, processedFrames.message)
        } else {
            if (RadarWidgetWorker.shouldReportEmpty(worker, zoomLevel)) {
                worker.publishResult("W37", "Radar images list empty")
                callback.onError("Cannot load radar images")
            } else {
                callback.onNoFrames()
            }
        }
        return Unit
    }
}
