package com.zentanex.android.tiles.graph.fourdays.renderer

import android.graphics.Bitmap

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

import com.google.android.horologist.compose.tools.TileLayoutPreview
import com.ralretix.widgets.domain.preview.usecase.GetPreviewDataNonCoroutineUseCase
import com.zentanex.android.R
import com.zentanex.android.tiles.graph.common.TilesParams
import com.zentanex.android.tiles.graph.common.state.DaysTileState
import com.zentanex.android.tools.WearDevicePreview
import com.zentanex.android.ui.WeatherGraphUtils

import org.koin.java.KoinJavaComponent

/**
 * Resolved lazily by Koin on first access; Koin must be started before this preview runs.
 */
private val getPreviewData: GetPreviewDataNonCoroutineUseCase by KoinJavaComponent.inject(GetPreviewDataNonCoroutineUseCase::class.java)

@WearDevicePreview
@Composable
fun FourDaysTileRendererPreview() {
    val context = LocalContext.current
    val fakeNow = System.currentTimeMillis()
    // Each value holds either a bitmap or a drawable id, with the other left null.
    val resourcesMap = mutableMapOf<String, Pair<Bitmap?, Int?>>()

    // Null preview data yields the error state instead of a rendered tile.
    val previewData = getPreviewData.invoke(false)
    val state: DaysTileState = if (previewData != null) {
        val params = TilesParams(previewData, 4)
        val bitmap = WeatherGraphUtils.createTempGraph(
            previewData.segments,
            params
        )
        // The graph entry is added only if a bitmap was created; the icons are always added.
        if (bitmap != null) {
            resourcesMap["WEATHER_GRAPH"] = Pair(bitmap, null)
        }
        resourcesMap["WEATHER_ICON_FIRST"] = Pair(null, R.drawable.w4)
        resourcesMap["WEATHER_ICON_SECOND"] = Pair(null, R.drawable.w5)
        resourcesMap["WEATHER_ICON_THIRD"] = Pair(null, R.drawable.w1)
        resourcesMap["WEATHER_ICON_FOURTH"] = Pair(null, R.drawable.w7)
        DaysTileState.Loaded(fakeNow, previewData, "ECMWF")
    } else {
        DaysTileState.Error("Can not load preview data")
    }

    TileLayoutPreview(
        state,
        resources = resourcesMap,
        renderer = FourDaysTileRenderer(context)
    )
}
