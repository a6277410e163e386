/*
 * Serves a Wear OS tile that shows a forecast, keeping the last fetched forecast in a state flow
 * that starts empty. onCreate starts a fetch, and each tile or resource request reads that cached
 * state, fetching again only when nothing is loaded yet or the user tapped refresh. Tile layout
 * and image resources both go through ForecastTileRenderer, with icon bitmaps built from the same
 * cached forecast. A periodic worker request is handed to the base class for background updates.
 */
package com.zentanex.android.tiles.today.service

import android.graphics.Bitmap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.wear.protolayout.ResourceBuilders
import androidx.wear.tiles.RequestBuilders
import androidx.wear.tiles.TileBuilders
import androidx.work.PeriodicWorkRequest
import com.ralretix.widgets.domain.forecast.usecase.GetTilesForecastDataUseCase
import com.zentanex.android.tiles.common.ManualRefreshTile
import com.zentanex.android.tiles.today.renderer.ForecastTileRenderer
import com.zentanex.android.tiles.today.state.ForecastState
import com.zentanex.android.tiles.today.worker.ForecastWorker
import com.zentanex.android.ui.WeatherIconUtils
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

private const val freshnessIntervalHours = 8

class ForecastTileService : ManualRefreshTile(), KoinComponent {

    /**
     * Only refreshData writes this flow, and a failed fetch leaves the previous value in place, so
     * it can stay Empty.
     */
    private val _tileStateFlow = MutableStateFlow<ForecastState>(ForecastState.Empty)
    private val tileStateFlow: StateFlow<ForecastState> = _tileStateFlow
    private val getTilesForecastData: GetTilesForecastDataUseCase by inject()

    override fun onCreate() {
        super.onCreate()
        // A fetch starts once the service is created rather than waiting for the first tile
        // request.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) { refreshData() }
        }
    }

    /**
     * The work repeats every freshnessIntervalHours, which is every eight hours.
     */
    override fun getWorker(): PeriodicWorkRequest.Builder =
        PeriodicWorkRequest.Builder(ForecastWorker::class.java, freshnessIntervalHours.toLong(), TimeUnit.HOURS)

    override fun getWorkerUpdateName(): String = "windyForecastUpdate"

    override suspend fun tileRequest(requestParams: RequestBuilders.TileRequest): TileBuilders.Tile {
        // A tap on the element whose clickable id is REFRESH_CLICK forces a new fetch before
        // rendering.
        val forceRefresh = requestParams.currentState.lastClickableId == "REFRESH_CLICK"
        val state = latestTileState(forceRefresh)
        return ForecastTileRenderer(this).renderTimeline(state, requestParams)
    }

    override suspend fun resourcesRequest(requestParams: RequestBuilders.ResourcesRequest): ResourceBuilders.Resources {
        return ForecastTileRenderer(this).produceRequestedResources(
            getTileImages(),
            requestParams,
        )
    }

    /**
     * Keys are the resource ids the renderer asks for. The map is empty unless a forecast is
     * loaded, and WIND_ICON is left out when no direction icon comes back for nowWindDir.
     */
    private suspend fun getTileImages(): Map<String, Bitmap?> {
        val resources = mutableMapOf<String, Bitmap?>()
        val tileState = latestTileState(forceRefresh = false)

        if (tileState is ForecastState.Loaded) {
            val forecast = tileState.forecastData
            val iconsRenderer = WeatherIconUtils(this)
            iconsRenderer.setupIconFilter(0)
            resources["WEATHER_ICON_FIRST"] = iconsRenderer.getIconAsBitmap(forecast.nowIcon)
            iconsRenderer.getWindDirectionIcon(forecast.nowWindDir)?.let {
                resources["WIND_ICON"] = it
            }
        }
        return resources
    }

    // Returns the cached state unless a refresh is forced or nothing has been loaded yet.
    private suspend fun latestTileState(forceRefresh: Boolean): ForecastState {
        // The flow never holds null, so first() returns the current value at once.
        val currentState = tileStateFlow.filterNotNull().first()
        return if (!forceRefresh && currentState !is ForecastState.Empty) {
            currentState
        } else {
            // If this fetch fails, the value read next is unchanged, so Empty can still be
            // returned.
            refreshData()
            tileStateFlow.filterNotNull().first()
        }
    }

    internal suspend fun refreshData() {
        val params = GetTilesForecastDataUseCase.Params(
            getLangCode(),
            getAppVersion(),
            8,
        )

        // A failed result is dropped without emitting, while a success is stamped with the current
        // wall-clock time in milliseconds.
        getTilesForecastData(params).getOrNull()?.let { forecast ->
            val currentTime = System.currentTimeMillis()
            _tileStateFlow.emit(ForecastState.Loaded(currentTime, forecast))
        }
    }

    private fun getLangCode(): String = Locale.getDefault().language

    private fun getAppVersion(): Int = 4300022
}
