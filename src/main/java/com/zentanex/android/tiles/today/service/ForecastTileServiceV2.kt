/*
 * Serves a Wear OS forecast tile whose data comes from a forecast use case and is cached in a
 * state flow. Creation starts a fetch. Tile and resource requests both read the cached state
 * through latestTileState, which fetches again when the state is still empty or the user tapped
 * refresh. A successful fetch replaces the state with a Loaded value stamped with the current
 * time, and a failed one leaves it untouched. The renderer turns that state into a timeline and,
 * for Loaded state, into bitmaps for the current weather and wind icons.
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
import androidx.work.PeriodicWorkRequestBuilder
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
import org.koin.android.ext.android.inject

class ForecastTileServiceV2 : ManualRefreshTile() {

  /**
   * Starts as Empty, so the first read always triggers a fetch; only refreshData writes to it.
   */
  private var _tileStateFlow: MutableStateFlow<ForecastState> =
    MutableStateFlow(ForecastState.Empty)
  private var tileStateFlow: StateFlow<ForecastState> = _tileStateFlow
  private val getTilesForecastData: GetTilesForecastDataUseCase by inject()

  override fun getWorkerUpdateName(): String = "windyForecastUpdate"

  override fun getWorker(): PeriodicWorkRequest.Builder {
      return PeriodicWorkRequestBuilder<ForecastWorker>(8L, TimeUnit.HOURS)
    }

  override fun onCreate() {
    super.onCreate()
    // Launches a fetch once the service lifecycle reaches CREATED, so data can be ready before the
    // first tile request; the block is cancelled if the lifecycle falls below CREATED.
    lifecycleScope.launch { lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) { refreshData() } }
  }

  override suspend fun resourcesRequest(
    requestParams: RequestBuilders.ResourcesRequest,
  ): ResourceBuilders.Resources {
    return ForecastTileRenderer(this)
      .produceRequestedResources(getTileImages(), requestParams)
  }

  override suspend fun tileRequest(
    requestParams: RequestBuilders.TileRequest,
  ): TileBuilders.Tile {
    // A tap on the clickable element with this id forces a fresh fetch before rendering.
    val shouldRefresh = requestParams.currentState.lastClickableId == "REFRESH_CLICK"
    val tileState = latestTileState(shouldRefresh)
    return ForecastTileRenderer(this)
      .renderTimeline(tileState, requestParams)
  }

  /**
   * Yields an empty map unless the state is Loaded, and may fetch first if the state is still
   * Empty; the wind entry is added only when a direction icon exists.
   */
  private suspend fun getTileImages(): Map<String, Bitmap?> {
    return buildMap {
      val tileState = latestTileState(false)

      if (tileState is ForecastState.Loaded) {
        WeatherIconUtils(this@ForecastTileServiceV2).also {
          it.setupIconFilter(0)
        }.let { weatherIconUtils ->
          put(
            key = "WEATHER_ICON_FIRST",
            value = weatherIconUtils.getIconAsBitmap(tileState.forecastData.nowIcon),
          )
          weatherIconUtils.getWindDirectionIcon(tileState.forecastData.nowWindDir)?.let {
            put("WIND_ICON", it)
          }
        }
      }
    }
  }

  private suspend fun latestTileState(forceRefresh: Boolean): ForecastState {
    val value = tileStateFlow.filterNotNull().first()

    // If the fetch fails, nothing is emitted, so the second read returns the old value at once,
    // for example still Empty.
    if (forceRefresh || value is ForecastState.Empty) {
      refreshData()
      return tileStateFlow.filterNotNull().first()
    }
    return value
  }

  private suspend fun refreshData() {
    val response = getTilesForecastData(
      GetTilesForecastDataUseCase.Params(
        langCode = getLangCode(),
        appVersion = getAppVersion(),
        widgetTypeId = 8,
      ),
    ).getOrNull()

    response?.let {
      _tileStateFlow.emit(
        ForecastState.Loaded(
          updateTimestamp = System.currentTimeMillis(),
          forecastData = it,
        ),
      )
    }
  }

  /**
   * Sends only the language part of the default locale, such as "en" for en_US.
   */
  private fun getLangCode(): String = Locale.getDefault().language

  private fun getAppVersion(): Int = 4300022
}
