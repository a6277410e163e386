// Stand-in for Horologist's TileLayoutPreview (horologist-compose-tools, not served by the registry): renders a
// tile from a state with its renderer and shows the texts of its layout, in layout order.
package com.google.android.horologist.compose.tools

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.wear.protolayout.DeviceParametersBuilders.DeviceParameters
import androidx.wear.protolayout.LayoutElementBuilders.LayoutElement
import androidx.wear.protolayout.LayoutElementBuilders.Text
import androidx.wear.protolayout.StateBuilders.State
import androidx.wear.tiles.RequestBuilders
import com.google.android.horologist.tiles.render.SingleTileLayoutRenderer

@Composable
fun <T, R> TileLayoutPreview(state: T, resources: R, renderer: SingleTileLayoutRenderer<T, R>) {
    val metrics = LocalContext.current.resources.displayMetrics
    val device = DeviceParameters(
        (metrics.widthPixels / metrics.density).toInt(),
        (metrics.heightPixels / metrics.density).toInt(),
        metrics.density,
    )
    val tile = renderer.renderTimeline(state, RequestBuilders.TileRequest(0, device, State("")))
    renderer.produceRequestedResources(
        resources,
        RequestBuilders.ResourcesRequest(0, tile.resourcesVersion, emptyList(), device),
    )
    val root = tile.tileTimeline?.timelineEntries?.firstOrNull()?.layout?.root ?: return
    // Only the texts of the layout's text elements are shown here, stacked in layout order,
    // whereas Horologist's preview renders the whole tile layout.
    Column {
        texts(root).forEach { BasicText(it) }
    }
}

private fun texts(element: LayoutElement): List<String> =
    (if (element is Text) listOf(element.text) else emptyList()) + element.contents.flatMap(::texts)
