package com.zentanex.android.tiles.graph.threedays.renderer

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.google.android.horologist.compose.tools.TileLayoutPreview
import com.ralretix.widgets.domain.forecast.model.ForecastData
import com.ralretix.widgets.domain.preview.usecase.GetPreviewDataNonCoroutineUseCase
import com.zentanex.android.R
import com.zentanex.android.tiles.graph.common.TilesParams
import com.zentanex.android.tiles.graph.common.state.DaysTileState
import com.zentanex.android.tools.WearDevicePreview
import com.zentanex.android.ui.WeatherGraphUtils
import org.koin.java.KoinJavaComponent

/**
 * Resource key for the graph bitmap in the preview's resource map.
 */
const val WEATHER_GRAPH_ID = "WEATHER_GRAPH"

@WearDevicePreview
@Composable
fun ThreeDaysTileRendererPreview() {
    val context = LocalContext.current
    val timestamp = System.currentTimeMillis()
    val tileState: DaysTileState
    // Each entry holds either a bitmap or a drawable resource id; the preview fills only one side
    // of the pair.
    val resourceState = mutableMapOf<String, Pair<Bitmap?, Int?>>()
    // A null result shows the error state instead, with no resources added.
    val forecastData: ForecastData? = getPreviewData.invoke(false)

    if (forecastData != null) {
        val tilesParams = TilesParams(forecastData, 3)
        val graphBitmap = WeatherGraphUtils.createTempGraph(forecastData.segments, tilesParams)
        // The graph key is left out of the map when no bitmap is produced.
        if (graphBitmap != null) resourceState[WEATHER_GRAPH_ID] = Pair(graphBitmap, null)
        resourceState["WEATHER_ICON_FIRST"] = Pair(null, R.drawable.w2)
        resourceState["WEATHER_ICON_SECOND"] = Pair(null, R.drawable.w5)
        resourceState["WEATHER_ICON_THIRD"] = Pair(null, R.drawable.w7)
        tileState = DaysTileState.Loaded(timestamp, forecastData, "ECMWF")
    } else {
        tileState = DaysTileState.Error("Can not load preview data")
    }

    TileLayoutPreview(tileState, resourceState, ThreeDaysTileRenderer(context))
}

/**
 * Resolved from Koin lazily, on the first preview render rather than at file load.
 */
private val getPreviewData: GetPreviewDataNonCoroutineUseCase by KoinJavaComponent.inject(
    GetPreviewDataNonCoroutineUseCase::class.java
)
