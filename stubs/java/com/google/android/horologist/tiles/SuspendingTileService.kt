// Stand-in for Horologist's SuspendingTileService (com.google.android.horologist:horologist-tiles, not served by the
// registry): a TileService that is a LifecycleOwner and answers tile and resource requests with suspend functions
// run in its lifecycleScope.
package com.google.android.horologist.tiles

import android.content.Intent
import android.os.IBinder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ServiceLifecycleDispatcher
import androidx.lifecycle.lifecycleScope
import androidx.wear.protolayout.ResourceBuilders
import androidx.wear.tiles.RequestBuilders
import androidx.wear.tiles.TileBuilders
import androidx.wear.tiles.TileService
import kotlinx.coroutines.guava.future

abstract class SuspendingTileService : TileService(), LifecycleOwner {

    private val dispatcher = ServiceLifecycleDispatcher(this)

    override val lifecycle: Lifecycle
        get() = dispatcher.lifecycle

    abstract suspend fun tileRequest(requestParams: RequestBuilders.TileRequest): TileBuilders.Tile

    abstract suspend fun resourcesRequest(requestParams: RequestBuilders.ResourcesRequest): ResourceBuilders.Resources

    override fun onTileRequest(requestParams: RequestBuilders.TileRequest) =
        lifecycleScope.future { tileRequest(requestParams) }

    override fun onTileResourcesRequest(requestParams: RequestBuilders.ResourcesRequest) =
        lifecycleScope.future { resourcesRequest(requestParams) }

    override fun onCreate() {
        dispatcher.onServicePreSuperOnCreate()
        super.onCreate()
    }

    override fun onBind(intent: Intent?): IBinder? {
        dispatcher.onServicePreSuperOnBind()
        return super.onBind(intent)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        dispatcher.onServicePreSuperOnStart()
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        dispatcher.onServicePreSuperOnDestroy()
        super.onDestroy()
    }
}
