/*
 * Serves a Wear OS forecast tile, running each tile or resource request as a coroutine on an IO
 * scope and returning it as a ListenableFuture. Both request paths read the shared state flow
 * through latestTileState. That method fetches forecast data through the use case when the state
 * is still Empty or the user tapped refresh. Tile requests render a timeline from the state, and
 * resource requests turn a Loaded state's weather and wind icons into bitmaps. Cancelling the job
 * in onDestroy stops any fetch still running.
 */
package com.zentanex.android.tiles.today.service

import android.graphics.Bitmap
import androidx.wear.protolayout.ResourceBuilders
import androidx.wear.tiles.RequestBuilders
import androidx.wear.tiles.TileBuilders
import androidx.wear.tiles.TileService
import com.google.common.util.concurrent.ListenableFuture
import com.ralretix.widgets.domain.forecast.usecase.GetTilesForecastDataUseCase
import com.zentanex.android.tiles.today.renderer.ForecastTileRendererV2
import com.zentanex.android.tiles.today.state.ForecastState
import com.zentanex.android.ui.WeatherIconUtils
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.guava.future
import org.koin.java.KoinJavaComponent

class ForecastTileServiceV3 : TileService() {

    /**
     * Starts as Empty so the first request triggers a fetch; only refreshData replaces it, and
     * only with a Loaded value.
     */
    private val _tileStateFlow = MutableStateFlow<ForecastState>(ForecastState.Empty)
    private val tileStateFlow: StateFlow<ForecastState> = _tileStateFlow

    private val getTilesForecastData: GetTilesForecastDataUseCase by KoinJavaComponent.inject(GetTilesForecastDataUseCase::class.java)

    private val serviceJob = Job()
    /**
     * The shared job lets onDestroy cancel every coroutine started on this scope at once.
     */
    private val serviceScope = CoroutineScope(Dispatchers.IO + serviceJob)

    override fun onDestroy() {
        super.onDestroy()

        serviceJob.cancel()
    }

    override fun onTileRequest(requestParams: RequestBuilders.TileRequest): ListenableFuture<TileBuilders.Tile> =
        serviceScope.future {
            // Only a tap on the clickable with id REFRESH_CLICK forces a fetch; any other or no
            // click reuses the stored state.
            val isForceUpdate = requestParams.currentState.lastClickableId == "REFRESH_CLICK"
            val state = latestTileState(isForceUpdate)

            ForecastTileRendererV2(context = this@ForecastTileServiceV3).renderTimeline(
                state = state,
                requestParams = requestParams,
            )
        }

    override fun onTileResourcesRequest(requestParams: RequestBuilders.ResourcesRequest): ListenableFuture<ResourceBuilders.Resources> =
        serviceScope.future {
            ForecastTileRendererV2(context = this@ForecastTileServiceV3).produceRequestedResources(
                getTileImages(),
                requestParams,
            )
        }

    /**
     * Returns an empty map unless the state is Loaded; the wind icon is added only when
     * getWindDirectionIcon returns non-null.
     */
    private suspend fun getTileImages(): Map<String, Bitmap> {
        val images = mutableMapOf<String, Bitmap>()
        val state = latestTileState(isForceUpdate = false)
        if (state is ForecastState.Loaded) {
            val iconUtils = WeatherIconUtils(this).apply {
                setupIconFilter(0)
            }

            images["WEATHER_ICON_FIRST"] = iconUtils.getIconAsBitmap(state.forecastData.nowIcon)

            iconUtils.getWindDirectionIcon(state.forecastData.nowWindDir)
                ?.run { images["WIND_ICON"] = this }
        }

        return images
    }

    private suspend fun latestTileState(isForceUpdate: Boolean): ForecastState {
        // A StateFlow always holds a value, so first returns the current state without waiting.
        val tileState = tileStateFlow.filterNotNull().first()
        if (isForceUpdate || tileState is ForecastState.Empty) {
            refreshData()
            // If the fetch fails, getOrNull yields null and nothing is emitted, so the previous
            // state, possibly still Empty, comes back.
            return tileStateFlow.filterNotNull().first()
        }

        return tileState
    }

    private suspend fun refreshData() {
        val params = GetTilesForecastDataUseCase.Params(
            langCode = getLangCode(),
            appVersion = getAppVersion(),
            widgetTypeId = 8
        )
        getTilesForecastData(params)
            .getOrNull()
            ?.let { forecast ->
                val now = System.currentTimeMillis()
                // The state is stamped with the fetch time in epoch milliseconds.
                _tileStateFlow.emit(ForecastState.Loaded(now, forecast))
            }
    }

    private fun getLangCode(): String = Locale.getDefault().language

    private fun getAppVersion(): Int {
        return 4300022
    }
}
