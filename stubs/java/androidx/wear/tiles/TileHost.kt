// Stand-in for the watch system's tile host (the tiles carousel), which no library serves. It does what the system
// does with a bound tile service: adds and removes the tile, requests the tile and then the resources of each new
// resources version, and acts on a tap: a LoadAction requests the tile again with the tapped clickable id, a
// LaunchAction starts the activity with its extras. TileUpdater.requestUpdate lands here: each added tile of that
// service is requested again.
package androidx.wear.tiles

import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.wear.protolayout.ActionBuilders
import androidx.wear.protolayout.DeviceParametersBuilders.DeviceParameters
import androidx.wear.protolayout.LayoutElementBuilders.LayoutElement
import androidx.wear.protolayout.ModifiersBuilders.Clickable
import androidx.wear.protolayout.ResourceBuilders.Resources
import androidx.wear.protolayout.StateBuilders.State
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.guava.await
import kotlinx.coroutines.guava.future

class TileHost(private val context: Context, binder: IBinder) {

    val service: TileService = (binder as TileService.TileProvider).service
    private val tileId = hosts.size + 1
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val deviceParameters = context.resources.displayMetrics.let {
        DeviceParameters((it.widthPixels / it.density).toInt(), (it.heightPixels / it.density).toInt(), it.density)
    }

    /** The tile last received, and the resources of its version. */
    var tile: TileBuilders.Tile? = null
        private set
    var resources: Resources? = null
        private set

    /** Tile requests made by this host, the update requests among them. */
    var requestCount = 0
        private set

    /** The root of the tile's layout. */
    val layout: LayoutElement?
        get() = tile?.tileTimeline?.timelineEntries?.firstOrNull()?.layout?.root

    fun add() {
        hosts += this
        service.onTileAddEvent(EventBuilders.TileAddEvent(tileId))
    }

    fun remove() {
        hosts -= this
        service.onTileRemoveEvent(EventBuilders.TileRemoveEvent(tileId))
    }

    fun requestTile(lastClickableId: String = ""): ListenableFuture<TileBuilders.Tile> {
        requestCount++
        return scope.future {
            val request = RequestBuilders.TileRequest(tileId, deviceParameters, State(lastClickableId))
            val newTile = service.onTileRequest(request).await()
            if (newTile.resourcesVersion != resources?.version) {
                // An empty id list asks for every resource of that version.
                resources = service.onTileResourcesRequest(
                    RequestBuilders.ResourcesRequest(tileId, newTile.resourcesVersion, emptyList(), deviceParameters),
                ).await()
            }
            tile = newTile
            newTile
        }
    }

    /** Taps the element whose clickable has [id]; returns the new tile's request for a LoadAction, else null. */
    fun click(id: String): ListenableFuture<TileBuilders.Tile>? {
        val clickable = layout?.let { findClickable(it, id) } ?: throw IllegalArgumentException("No clickable $id")
        when (val action = clickable.onClick) {
            is ActionBuilders.LoadAction -> return requestTile(id)
            is ActionBuilders.LaunchAction -> {
                val activity = action.androidActivity ?: return null
                val intent = Intent().setClassName(activity.packageName, activity.className)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.keyToExtraMapping.forEach { (key, extra) ->
                    if (extra is ActionBuilders.AndroidBooleanExtra) intent.putExtra(key, extra.value)
                }
                context.startActivity(intent)
            }
        }
        return null
    }

    private fun findClickable(element: LayoutElement, id: String): Clickable? =
        element.modifiers?.clickable?.takeIf { it.id == id }
            ?: element.contents.firstNotNullOfOrNull { findClickable(it, id) }

    companion object {
        private val hosts = mutableListOf<TileHost>()

        internal fun requestUpdate(tileService: Class<out TileService>) {
            hosts.filter { tileService.isInstance(it.service) }.forEach { it.requestTile() }
        }
    }
}
