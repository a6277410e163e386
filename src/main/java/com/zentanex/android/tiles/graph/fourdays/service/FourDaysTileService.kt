/*
 * Supplies a Wear tile with a four-day forecast held in a state flow that starts Empty and is set
 * to Loaded or Error by refreshData. Cached forecast data is reused when it was loaded within the
 * last 8 hours; otherwise a fresh forecast is fetched for the current location. Tile and resource
 * requests both read the state through latestTileState, which refreshes first when the state is
 * still Empty or the refresh clickable was tapped. Resource requests turn loaded data into a
 * temperature graph bitmap plus up to four day icons under fixed keys, and the base class is given
 * an 8-hour periodic worker under a fixed unique name.
 */
package com.zentanex.android.tiles.graph.fourdays.service

import android.graphics.Bitmap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.wear.protolayout.ResourceBuilders
import androidx.wear.tiles.RequestBuilders
import androidx.wear.tiles.TileBuilders
import androidx.work.PeriodicWorkRequest
import androidx.work.PeriodicWorkRequestBuilder
import com.ralretix.widgets.domain.forecast.model.ForecastData
import com.ralretix.widgets.domain.forecast.usecase.GetCachedForecastDataUseCase
import com.ralretix.widgets.domain.forecast.usecase.GetWearForecastUseCase
import com.ralretix.widgets.domain.geo.usecase.GetLocationUseCase
import com.ralretix.widgets.domain.settings.usecase.GetWeatherModelUseCase
import com.zentanex.android.tiles.common.ManualRefreshTile
import com.zentanex.android.tiles.graph.common.TilesParams
import com.zentanex.android.tiles.graph.common.state.DaysTileState
import com.zentanex.android.tiles.graph.fourdays.renderer.FourDaysTileRenderer
import com.zentanex.android.tiles.graph.fourdays.worker.FourDaysWorker
import com.zentanex.android.ui.WeatherGraphUtils
import com.zentanex.android.ui.WeatherIconUtils
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@Suppress("unused")
class FourDaysTileService : ManualRefreshTile(), KoinComponent {
    override fun getWorkerUpdateName() = "windyGraphForecastUpdate"

    override fun getWorker(): PeriodicWorkRequest.Builder {
        // The 8-hour period equals the freshness window in areDataUpToDate.
        return PeriodicWorkRequestBuilder<FourDaysWorker>(8L, TimeUnit.HOURS)
    }

    /**
     * Empty is the marker latestTileState uses to load data on the first request.
     */
    private val _tileStateFlow = MutableStateFlow<DaysTileState>(DaysTileState.Empty)
    private val tileStateFlow: StateFlow<DaysTileState> = _tileStateFlow

    private val getCachedForecastData: GetCachedForecastDataUseCase by inject()
    private val getForecastData: GetWearForecastUseCase by inject()
    private val getLocation: GetLocationUseCase by inject()
    private val getWeatherModel: GetWeatherModelUseCase by inject()

    override fun onCreate() {
        super.onCreate()
        lifecycleScope.launch {
            // Each time the lifecycle reaches CREATED a refresh starts; a tile request arriving
            // before it emits still sees Empty and runs its own refreshData.
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                refreshData()
            }
        }
    }

    override suspend fun resourcesRequest(requestParams: RequestBuilders.ResourcesRequest): ResourceBuilders.Resources {
        return FourDaysTileRenderer(this).produceRequestedResources(getTileImages(), requestParams)
    }

    override suspend fun tileRequest(requestParams: RequestBuilders.TileRequest): TileBuilders.Tile {
        // A tap on the REFRESH_CLICK clickable forces a reload even when cached data is still
        // current.
        val forceRefresh = requestParams.currentState.lastClickableId == "REFRESH_CLICK"
        val state = latestTileState(forceRefresh)
        return FourDaysTileRenderer(this).renderTimeline(state, requestParams)
    }

    /**
     * Each value holds either a bitmap (the graph) or a drawable resource id (day icons); any
     * state other than Loaded yields an empty map.
     */
    private suspend fun getTileImages(): Map<String, Pair<Bitmap?, Int?>> {
        val images: MutableMap<String, Pair<Bitmap?, Int?>> = mutableMapOf()
        val state = latestTileState(false)
        if (state is DaysTileState.Loaded) {
            val iconUtils = WeatherIconUtils(this)
            iconUtils.setupIconFilter(1)
            val tileParams = TilesParams(state.data, 3)
            WeatherGraphUtils.createTempGraph(state.data.segments, tileParams)?.let {
                images["WEATHER_GRAPH"] = Pair(it, null)
            }

            // At most four days are used; a null day list adds no icons, and a null day entry
            // stores a pair of two nulls under its key.
            state.data.days?.take(4)?.forEachIndexed { index, forecastDayData ->
                val iconId = forecastDayData?.let { iconUtils.getWeatherIconRI(it.icon, 0, true) }
                val iconName = when (index) {
                    0 -> "WEATHER_ICON_FIRST"
                    1 -> "WEATHER_ICON_SECOND"
                    2 -> "WEATHER_ICON_THIRD"
                    3 -> "WEATHER_ICON_FOURTH"
                    else -> "WEATHER_ICON_FIRST"
                }
                images[iconName] = Pair(null, iconId)
            }
        }
        return images
    }

    /**
     * Every path through refreshData emits Loaded or Error, so the second read after a refresh
     * returns the new state rather than Empty.
     */
    private suspend fun latestTileState(forceRefresh: Boolean): DaysTileState {
        val flow = tileStateFlow
            .filterNotNull()
            .first()
        if (forceRefresh || flow is DaysTileState.Empty) {
            refreshData()
            return tileStateFlow.filterNotNull().first()
        }
        return flow
    }

    /**
     * Cached and current data is emitted directly; missing or stale cache (for example loaded 9
     * hours ago) falls through to a network load.
     */
    internal suspend fun refreshData() {
        val localForecastData = loadCachedForecastData()
        if (localForecastData == null) {
            loadNewData()
        } else {
            if (areDataUpToDate(localForecastData.loadTimestamp)) {
                _tileStateFlow.emit(DaysTileState.Loaded(System.currentTimeMillis(), localForecastData, getWeatherModel()))
            } else {
                loadNewData()
            }
        }
    }

    private suspend fun loadNewData() {
        // A null location skips the forecast request entirely and emits the location error
        // instead.
        getLocation()?.let { locationData ->
            val forecastData = loadForecastData(
                lat = locationData.latitude,
                lng = locationData.longitude,
                locationShortName = locationData.locationName
            )
            if (forecastData == null) {
                _tileStateFlow.emit(DaysTileState.Error("Can not load forecast data"))
            } else {
                _tileStateFlow.emit(DaysTileState.Loaded(System.currentTimeMillis(), forecastData, getWeatherModel()))
            }
        } ?: _tileStateFlow.emit(DaysTileState.Error("Can not load location data"))
    }

    private suspend fun loadCachedForecastData(): ForecastData? = getCachedForecastData().getOrNull()

    private suspend fun loadForecastData(lat: Float, lng: Float, locationShortName: String): ForecastData? {
        // Only the second element of the successful result is kept; a failed result becomes null,
        // which loadNewData reports as an Error state.
        return getForecastData.invoke(
            GetWearForecastUseCase.Params(
                weatherModelServiceName = getWeatherModel(),
                lat = lat,
                lon = lng,
                locationName = locationShortName,
                langCode = getLangCode(),
                appVersion = getAppVersion(),
                isOneHour = false
            )
        ).getOrNull()?.second
    }

    // Data counts as current when it was loaded within the last 8 hours.
    private fun areDataUpToDate(dataTimestamp: Long?): Boolean {
        // A cache entry without a timestamp is always treated as stale.
        if (dataTimestamp == null) return false
        val now = Instant.now()
        val downloadTime = Date(dataTimestamp).toInstant()
        // With now at 12:00, a load at 09:00 is current, one at 03:00 is stale, exactly 04:00 is
        // still current, and a timestamp later than now is stale because it is not before now.
        return (downloadTime.isBefore(now) && !downloadTime.isBefore(now.minus(8L, ChronoUnit.HOURS)))
    }

    /**
     * Gives the two-letter language of the default locale, for example "en" for en_US.
     */
    private fun getLangCode() = Locale.getDefault().language

    private fun getAppVersion() = 4300022
}
