// Stand-in for Horologist's SingleTileLayoutRenderer (horologist-tiles, not served by the registry): turns a state
// into a tile of one layout, and a resource state into the resources of that tile's version.
package com.google.android.horologist.tiles.render

import android.content.Context
import androidx.wear.protolayout.DeviceParametersBuilders.DeviceParameters
import androidx.wear.protolayout.LayoutElementBuilders.LayoutElement
import androidx.wear.protolayout.ResourceBuilders
import androidx.wear.protolayout.TimelineBuilders.Timeline
import androidx.wear.tiles.RequestBuilders
import androidx.wear.tiles.TileBuilders
import java.util.UUID

abstract class SingleTileLayoutRenderer<T, R>(
    val context: Context,
    private val debugResourceMode: Boolean = false,
) {
    /** How long the system may show the tile before it asks for a new one; 0 means no limit. */
    open val freshnessIntervalMillis: Long = 0L

    abstract fun renderTile(state: T, deviceParameters: DeviceParameters): LayoutElement

    open fun ResourceBuilders.Resources.Builder.produceRequestedResources(
        resourceState: R,
        deviceParameters: DeviceParameters,
        resourceIds: List<String>,
    ) {
    }

    /** The resources follow the state, so each state has its own resources version. */
    fun renderTimeline(state: T, requestParams: RequestBuilders.TileRequest): TileBuilders.Tile =
        TileBuilders.Tile.Builder()
            .setResourcesVersion(if (debugResourceMode) UUID.randomUUID().toString() else state.hashCode().toString())
            .setTileTimeline(Timeline.fromLayoutElement(renderTile(state, requestParams.deviceConfiguration)))
            .setFreshnessIntervalMillis(freshnessIntervalMillis)
            .build()

    fun produceRequestedResources(
        resourceState: R,
        requestParams: RequestBuilders.ResourcesRequest,
    ): ResourceBuilders.Resources =
        ResourceBuilders.Resources.Builder()
            .setVersion(requestParams.version)
            .apply {
                produceRequestedResources(resourceState, requestParams.deviceConfiguration, requestParams.resourceIds)
            }
            .build()
}
