// Stand-in for androidx.wear.tiles:tiles (not served by the registry): TileService, its updater, and the tile,
// request and event builders. The watch system's side of it is TileHost, beside this file.
package androidx.wear.tiles

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import androidx.wear.protolayout.DeviceParametersBuilders.DeviceParameters
import androidx.wear.protolayout.StateBuilders.State
import androidx.wear.protolayout.TimelineBuilders.Timeline
import com.google.common.util.concurrent.ListenableFuture

object TileBuilders {
    class Tile(val resourcesVersion: String, val tileTimeline: Timeline?, val freshnessIntervalMillis: Long) {
        class Builder {
            private var resourcesVersion = ""
            private var timeline: Timeline? = null
            private var freshnessIntervalMillis = 0L
            fun setResourcesVersion(version: String) = apply { resourcesVersion = version }
            fun setTileTimeline(timeline: Timeline) = apply { this.timeline = timeline }
            fun setFreshnessIntervalMillis(millis: Long) = apply { freshnessIntervalMillis = millis }
            fun build() = Tile(resourcesVersion, timeline, freshnessIntervalMillis)
        }
    }
}

object RequestBuilders {
    class TileRequest(val tileId: Int, val deviceConfiguration: DeviceParameters, val currentState: State)

    class ResourcesRequest(
        val tileId: Int,
        val version: String,
        val resourceIds: List<String>,
        val deviceConfiguration: DeviceParameters,
    )
}

object EventBuilders {
    class TileAddEvent(val tileId: Int)
    class TileRemoveEvent(val tileId: Int)
}

/** Asks the system to request a new tile from a tile service. */
class TileUpdater internal constructor() {
    fun requestUpdate(tileService: Class<out TileService>) = TileHost.requestUpdate(tileService)
}

/**
 * A service the watch system binds with [ACTION_BIND_TILE_PROVIDER] and then asks for tiles and their resources,
 * and tells of the tile being added and removed.
 */
abstract class TileService : Service() {

    abstract fun onTileRequest(requestParams: RequestBuilders.TileRequest): ListenableFuture<TileBuilders.Tile>

    abstract fun onTileResourcesRequest(
        requestParams: RequestBuilders.ResourcesRequest,
    ): ListenableFuture<androidx.wear.protolayout.ResourceBuilders.Resources>

    open fun onTileAddEvent(requestParams: EventBuilders.TileAddEvent) {}

    open fun onTileRemoveEvent(requestParams: EventBuilders.TileRemoveEvent) {}

    override fun onBind(intent: Intent?): IBinder? =
        if (intent?.action == ACTION_BIND_TILE_PROVIDER) TileProvider(this) else null

    /** What the system holds once bound: the tile service it talks to. */
    class TileProvider internal constructor(val service: TileService) : Binder()

    companion object {
        const val ACTION_BIND_TILE_PROVIDER = "androidx.wear.tiles.action.BIND_TILE_PROVIDER"

        @JvmStatic
        fun getUpdater(context: Context): TileUpdater = TileUpdater()
    }
}
