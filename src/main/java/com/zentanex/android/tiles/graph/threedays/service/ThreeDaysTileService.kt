/*
 * Serves a Wear OS tile that shows a three-day forecast as a temperature graph bitmap and up to
 * three day icons. A StateFlow of DaysTileState starts Empty and is filled by refreshData. That
 * method uses the cached forecast while it is fresh, and otherwise loads the location and a new
 * forecast, emitting Error if either fails. Tile and resource requests both read the state through
 * latestTileState, which reloads first when the state is Empty or on a refresh tap. They then hand
 * the result to ThreeDaysTileRenderer.
 */
package com.zentanex.android.tiles.graph.threedays.service

import android.graphics.Bitmap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.wear.protolayout.ResourceBuilders
import androidx.wear.tiles.RequestBuilders
import androidx.wear.tiles.TileBuilders
import androidx.work.PeriodicWorkRequest
import com.ralretix.widgets.domain.forecast.model.ForecastData
import com.ralretix.widgets.domain.forecast.usecase.GetCachedForecastDataUseCase
import com.ralretix.widgets.domain.forecast.usecase.GetWearForecastUseCase
import com.ralretix.widgets.domain.geo.usecase.GetLocationUseCase
import com.ralretix.widgets.domain.settings.usecase.GetWeatherModelUseCase
import com.zentanex.android.tiles.common.ManualRefreshTile
import com.zentanex.android.tiles.graph.common.TilesParams
import com.zentanex.android.tiles.graph.common.state.DaysTileState
import com.zentanex.android.tiles.graph.threedays.renderer.ThreeDaysTileRenderer
import com.zentanex.android.tiles.graph.threedays.worker.ThreeDaysWorker
import com.zentanex.android.ui.WeatherGraphUtils
import com.zentanex.android.ui.WeatherIconUtils
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ThreeDaysTileService  : ManualRefreshTile(), KoinComponent {

    /**
     * Starting at Empty makes the first tile or resource request load data before rendering.
     */
    private val _tileStateFlow = MutableStateFlow<DaysTileState>(DaysTileState.Empty)
    private val tileStateFlow: StateFlow<DaysTileState> = _tileStateFlow

    private val getCachedForecastData: GetCachedForecastDataUseCase by inject()
    private val getForecastData: GetWearForecastUseCase by inject()
    private val getLocation: GetLocationUseCase by inject()
    private val getWeatherModel: GetWeatherModelUseCase by inject()

    /**
     * The 8-hour period equals the freshness window used in areDataUpToDate.
     */
    override fun getWorker(): PeriodicWorkRequest.Builder =
        PeriodicWorkRequest.Builder(
            ThreeDaysWorker::class.java,
            8,
            TimeUnit.HOURS
        )

    override fun getWorkerUpdateName(): String = "windyGraphForecastUpdate"

    override fun onCreate() {
        super.onCreate()

        lifecycleScope.launch {
            // Runs refreshData while the lifecycle is at least CREATED, and starts it again if the
            // lifecycle drops below CREATED and comes back.
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                refreshData()
            }
        }
    }

    override suspend fun resourcesRequest(
        requestParams: RequestBuilders.ResourcesRequest
    ): ResourceBuilders.Resources = ThreeDaysTileRenderer(this)
        .produceRequestedResources(getTileImages(), requestParams)

    /**
     * A tap whose lastClickableId is "REFRESH_CLICK" forces a reload before rendering; any other
     * request reuses the current state unless it is Empty.
     */
    override suspend fun tileRequest(
        requestParams: RequestBuilders.TileRequest
    ): TileBuilders.Tile =
        ThreeDaysTileRenderer(this).renderTimeline(
            latestTileState(requestParams.currentState.lastClickableId == "REFRESH_CLICK"),
            requestParams
        )

    /**
     * Builds the map the renderer uses. Graph entries carry a bitmap and a null Int, and icon
     * entries carry a null bitmap and an icon resource id. The map stays empty unless the state is
     * Loaded.
     */
    private suspend fun getTileImages(): Map<String, Pair<Bitmap?, Int?>> {
        val result = mutableMapOf<String, Pair<Bitmap?, Int?>>()
        // Passing false means resource requests never force a reload, though an Empty state still
        // triggers one.
        val state = latestTileState(false)

        if (state is DaysTileState.Loaded) {

            val iconUtils = WeatherIconUtils(this)
            iconUtils.setupIconFilter(1)
            val tilesParams = TilesParams(state.data, 3)

            val temperatureBitmap = WeatherGraphUtils.createTempGraph(state.data.segments, tilesParams)
            if (temperatureBitmap != null) {
                result["WEATHER_GRAPH"] = Pair(temperatureBitmap, null)
            }

            // Only the first three days are used. A null day still gets its key, with a null icon
            // id, and fewer than three days leaves the later keys absent.
            state.data.days?.take(3)?.forEachIndexed { index, day ->
                val iconWeather = day?.let { iconUtils.getWeatherIconRI(it.icon, 0, true) }
                when (index) {
                    0 -> result["WEATHER_ICON_FIRST"] = Pair(null, iconWeather)
                    1 -> result["WEATHER_ICON_SECOND"] = Pair(null, iconWeather)
                    2 -> result["WEATHER_ICON_THIRD"] = Pair(null, iconWeather)
                }
            }

        }

        return result
    }

    private suspend fun latestTileState(forceRefresh: Boolean): DaysTileState {
        // A StateFlow always holds a value, so first() returns at once with the current state.
        val tileState = tileStateFlow.filterNotNull().first()

        return if (forceRefresh || tileState is DaysTileState.Empty) {
            refreshData()
            // Every path through refreshData emits a state, so this reads the result of that
            // reload.
            tileStateFlow.filterNotNull().first()
        } else {
            tileState
        }
    }

    /**
     * With a cache loaded 2 hours ago, the cache is emitted as Loaded. With no cache, or one
     * loaded 9 hours ago, a network load happens instead.
     */
    internal suspend fun refreshData() {
        val cache = loadCachedForecastData()
        if (cache == null) {
            loadNewData()
        } else {
            if (areDataUpToDate(cache.loadTimestamp)) {
                _tileStateFlow.emit(
                    DaysTileState.Loaded(
                        updateTimestamp = System.currentTimeMillis(),
                        data = cache,
                        weatherModel = getWeatherModel()
                    )
                )
            } else {
                loadNewData()
            }
        }
    }

    private suspend fun loadNewData() {
        // The elvis branch emits an Error state and leaves the method, so no forecast request is
        // made without a location.
        val location = getLocation()
            ?: return _tileStateFlow.emit(DaysTileState.Error("Can not load location data"))

        val data = loadForecastData(location.latitude, location.longitude, location.locationName)
            ?: return _tileStateFlow.emit(DaysTileState.Error("Can not load forecast data"))

        _tileStateFlow.emit(
            DaysTileState.Loaded(
                updateTimestamp = System.currentTimeMillis(),
                data = data,
                weatherModel = getWeatherModel()
            )
        )
    }

    private suspend fun loadCachedForecastData(): ForecastData? =
        getCachedForecastData().getOrNull()

    /**
     * A failed use-case result becomes null through getOrNull, and only the second element of the
     * returned pair is kept. The request asks for non-hourly data in the device language.
     */
    private suspend fun loadForecastData(
        latitude: Float,
        longitude: Float,
        locationName: String?
    ): ForecastData? =
        getForecastData(
            GetWearForecastUseCase.Params(
                weatherModelServiceName = getWeatherModel(),
                lat = latitude,
                lon = longitude,
                locationName = locationName,
                langCode = getLangCode(),
                appVersion = getAppVersion(),
                isOneHour = false
            )
        ).getOrNull()
            ?.second

    // Fresh means loaded within the last 8 hours and not in the future.
    private fun areDataUpToDate(timestamp: Long?): Boolean {
        // A missing load time counts as stale, which makes refreshData fetch new data.
        if (timestamp == null) {
            return false
        }
        val time = Instant.now()
        val instant = Date(timestamp).toInstant()
        // A cache loaded exactly 8 hours ago still passes because of !isBefore. One loaded 9 hours
        // ago fails, and so does one stamped later than now.
        return !instant.isBefore(time.minus(8L, ChronoUnit.HOURS)) && instant.isBefore(time)
    }

    /**
     * Only the language part is sent, such as "en" for an English locale, without the region.
     */
    private fun getLangCode(): String = Locale.getDefault().language

    private fun getAppVersion() = 4300022

}
