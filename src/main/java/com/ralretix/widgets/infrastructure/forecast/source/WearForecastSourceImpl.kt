/*
 * Fetches weather forecasts for a wearable from WearForecastService, maps the JSON body into
 * ForecastData through ForecastMapper and caches the result in SharedPreferencesSource. The cache
 * has two forms: entries keyed by coordinates, location name, model and step, and a single
 * latest-forecast slot. getForecast fetches on demand and writes a keyed entry.
 * getTilesForecastData builds a compact TilesForecastData and uses a cached forecast only when it
 * is under 24 hours old and the model-changed flag is clear; otherwise it loads fresh data for the
 * selected favorite or the device location. A successful fresh tile load clears that flag.
 */
package com.ralretix.widgets.infrastructure.forecast.source

import com.pelredex.domain.ErrorResult
import com.pelredex.domain.Result
import com.pelredex.domain.Result.Error
import com.pelredex.domain.Result.Success
import com.pelredex.domain.safeCall
import com.ralretix.widgets.data.favorites.source.FavoriteLocationsSource
import com.ralretix.widgets.data.forecast.source.WearForecastSource
import com.ralretix.widgets.data.geo.source.local.LocationSource
import com.ralretix.widgets.data.sharedpreferences.source.SharedPreferencesSource
import com.ralretix.widgets.domain.favorites.model.FavoriteLocation
import com.ralretix.widgets.domain.forecast.model.DayForecastData
import com.ralretix.widgets.domain.forecast.model.ForecastData
import com.ralretix.widgets.domain.forecast.model.ForecastDataSegment
import com.ralretix.widgets.domain.forecast.model.TilesForecastData
import com.ralretix.widgets.infrastructure.analytics.AnalyticsConstants
import com.ralretix.widgets.infrastructure.common.formatCoordinate
import com.ralretix.widgets.infrastructure.common.source.formatAcceptHeader
import com.ralretix.widgets.infrastructure.forecast.mapper.ForecastMapper
import com.ralretix.widgets.infrastructure.forecast.service.WearForecastService
import com.ralretix.widgets.infrastructure.weathermodels.WeatherModels
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.abs

/**
 * Step value sent to the service when getForecast is asked for one-hour data; it also keys the
 * saved cache entry.
 */
private const val ONE_HOUR = 1

/**
 * Step used by getForecast by default and for every tile request, cache lookup and fetch.
 */
private const val THREE_HOURS = 3

class WearForecastSourceImpl(
    private val forecastService: WearForecastService,
    private val sharedPreferencesSource: SharedPreferencesSource,
    private val locationSource: LocationSource,
    private val favoriteLocationsSource: FavoriteLocationsSource
) : WearForecastSource {

    /**
     * Resolves the model name and formats both coordinates before any network call, and returns
     * Error if either fails. The Boolean in a successful Pair is always true. Failures inside the
     * call block go to safeCall with message and code R19.
     */
    override suspend fun getForecast(
        weatherModelServiceName: String?,
        lat: Float,
        lon: Float,
        locationName: String?,
        langCode: String?,
        appVersion: Int,
        oneHour: Boolean
    ): Result<Pair<Boolean, ForecastData>> {
        val latStr = lat.formatCoordinate()
        val lonStr = lon.formatCoordinate()
        // A null requested model name is passed on as an empty string.
        val modelName = WeatherModels.getServiceName(lat, lon, weatherModelServiceName.orEmpty())

        return when {
            modelName == null ->
                Error(ErrorResult("Can not resolve weather model service name"))

            latStr == null || lonStr == null -> {
                Error(ErrorResult("DaysForecast: Can not format latitude and longitude: $lat, $lon"))
            }

            else -> {
                // The same step is sent to the service and used to key the saved entry, so
                // one-hour and three-hour forecasts for a place are cached separately.
                val step = if (oneHour) ONE_HOUR else THREE_HOURS
                val token = sharedPreferencesSource.getUserToken()
                safeCall(
                    call = {
                        val acceptHeader = formatAcceptHeader(appVersion, AnalyticsConstants.WEAR_FORECAST_TYPE_ID, token)
                        val jsonData = forecastService.getDetailForecast(
                                modelName,
                                latStr,
                                lonStr,
                                token,
                                step,
                                langCode,
                                appVersion.toString(),
                                acceptHeader,
                                langCode
                            ).string()
                        val forecastData = ForecastMapper.mapToForecastData(jsonData)
                        forecastData.apply {
                            // The caller's name and original coordinates are set before saving, so
                            // the cached copy carries them too.
                            this.locationName = locationName
                            this.origLat = lat
                            this.origLon = lon
                        }
                        forecastData.run { saveForecastData(lat, lon, locationName, weatherModelServiceName, step, forecastData) }
                        Success(true to forecastData)
                    },
                    errorMessage = "Can not load days forecast for $lat $lon",
                    errorCode = "R19"
                )
            }
        }
    }

    /**
     * Reads only the single latest-forecast slot, not the location-keyed entries.
     */
    override suspend fun getCachedForecastData(): Result<ForecastData> {
        val cachedForecastData = sharedPreferencesSource.getForecastData()
        return if (cachedForecastData != null) {
            Success(cachedForecastData)
        } else {
            Error(ErrorResult("Forecast data not cached"))
        }
    }

    /**
     * Serves tile data from cache when it can, and otherwise falls back to loadLocationAndData.
     */
    override suspend fun getTilesForecastData(
        langCode: String?,
        appVersion: Int,
        widgetTypeId: Int
    ): Result<TilesForecastData> {
        val selectedTileLocationId = sharedPreferencesSource.getSelectedTileLocationId()
        val locations = favoriteLocationsSource.getFavoriteLocations()
        // A null id, or an id missing from the favorites, leaves this null, so the device location
        // path is used.
        val selectedTileLocation =
            selectedTileLocationId?.let { nnSelectedTileLocationId -> locations.find { it.id == nnSelectedTileLocationId } }

        // The lookup key is the favorite's coordinates, a null name, the current weather model and
        // the three-hour step.
        val cachedForecastData = if (selectedTileLocation != null) {
            sharedPreferencesSource.getForecastDataByLocation(
                selectedTileLocation.lat.toFloat(),
                selectedTileLocation.lon.toFloat(),
                null,
                sharedPreferencesSource.getWeatherModel(),
                THREE_HOURS
            )
        } else {
            sharedPreferencesSource.getForecastData()
        }
        // The cache is used only if it exists, its timestamp passes areDataUpToDate and the
        // weather model has not changed since the last fresh load.
        return if (cachedForecastData != null &&
            areDataUpToDate(cachedForecastData.loadTimestamp) &&
            !sharedPreferencesSource.forecastModelChanged()
        ) {
            // Passing false makes cached data use today's segment nearest the current hour rather
            // than the stored current-condition values.
            val forecastCachedData = getTilesData(cachedForecastData, false)
            if (forecastCachedData != null) {
                Success(forecastCachedData)
            } else {
                // Reached when the cached forecast has no segments for today's date, for example
                // when it only covers earlier days.
                loadLocationAndData(selectedTileLocation, langCode, appVersion, widgetTypeId)
            }
        } else {
            loadLocationAndData(selectedTileLocation, langCode, appVersion, widgetTypeId)
        }
    }

    /**
     * Uses the favorite's coordinates and name if one is selected, otherwise the current value of
     * the location flow.
     */
    private suspend fun loadLocationAndData(
        selectedTileLocation: FavoriteLocation?,
        langCode: String?,
        appVersion: Int,
        widgetTypeId: Int
    ): Result<TilesForecastData> {
        val token = sharedPreferencesSource.getUserToken()

        val forecastData = try {
            if (selectedTileLocation != null) {
                getForecastDataByLocation(
                    lat = selectedTileLocation.lat.toFloat(),
                    lon = selectedTileLocation.lon.toFloat(),
                    langCode = langCode,
                    appVersion = appVersion,
                    token = token,
                    widgetTypeId = widgetTypeId,
                    locationName = selectedTileLocation.name
                )
            } else {
                // A missing device location returns an Error at once, without a request.
                val locationData = locationSource.locationFlow.value
                    ?: return Error(ErrorResult("Can not load your location"))
                getForecastDataByLocation(
                    lat = locationData.latitude,
                    lon = locationData.longitude,
                    langCode = langCode,
                    appVersion = appVersion,
                    token = token,
                    widgetTypeId = widgetTypeId,
                    locationName = locationData.locationName
                )
            }
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation is not turned into an Error result.
            throw e
        } catch (e: Exception) {
            return Error(ErrorResult("Can not load data"))
        }

        val data = getTilesData(forecastData, true)
        return if (data != null) {
            // The flag is cleared only after tile data is built, so a failed load leaves it set
            // and the next call fetches again.
            sharedPreferencesSource.forecastModelChanged(newValue = false)
            Success(data)
        } else {
            Error(ErrorResult("Can not load data"))
        }
    }

    /**
     * Falls back to ECMWF when no model resolves, and to plain toString when a coordinate cannot
     * be formatted. It always requests three-hour steps and throws on service or mapping failure,
     * which loadLocationAndData catches. The result is saved to the single slot, not under a
     * location key.
     */
    private suspend fun getForecastDataByLocation(
        lat: Float,
        lon: Float,
        langCode: String?,
        appVersion: Int,
        token: String,
        widgetTypeId: Int,
        locationName: String?
    ): ForecastData {
        val weatherModel = WeatherModels.getServiceName(lat, lon, sharedPreferencesSource.getWeatherModel())
            ?: WeatherModels.ECMWF.serviceName
        val latStr = lat.formatCoordinate() ?: lat.toString()
        val lonStr = lon.formatCoordinate() ?: lon.toString()
        // Unlike getForecast, the header carries the caller's widget type id.
        val acceptHeader = formatAcceptHeader(appVersion, widgetTypeId, token)
        val data = forecastService.getDetailForecast(
            weatherModel,
            latStr,
            lonStr,
            token,
            THREE_HOURS,
            langCode,
            appVersion.toString(),
            acceptHeader,
            langCode
        )
        val forecastData =
            ForecastMapper.mapToForecastData(data.string())
        forecastData.apply {
            this.locationName = locationName
            // Set here for the returned object; saveForecastData then sets it again just before
            // serializing.
            loadTimestamp = System.currentTimeMillis()
        }
        saveForecastData(forecastData)
        return forecastData
    }

    private fun getTilesData(
        forecastData: ForecastData,
        getCurrentForecast: Boolean
    ): TilesForecastData? {
        // The current-conditions block is used only on fresh loads and only when the data reports
        // hasNow.
        return if (getCurrentForecast && forecastData.hasNow) {
            TilesForecastData(
                loadTimestamp = forecastData.loadTimestamp,
                temperature = forecastData.nowTemp,
                nowIcon = forecastData.nowIcon,
                nowWind = forecastData.nowWind,
                nowWindDir = forecastData.nowWindDir,
                weatherModelName = sharedPreferencesSource.getWeatherModel()
            )
        } else {
            // Today's segments, then their hours. The segment whose hour is closest to the current
            // local hour supplies the values, and null is returned if nothing matches.
            val currentDayDataSegments = getCurrentDayDataSegments(forecastData.days)
            val segmentHours = currentDayDataSegments?.map { it?.hour }
            val currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            val datetime = getClosestHour(currentHour, segmentHours)
            currentDayDataSegments?.firstOrNull { it?.hour == datetime }?.let {
                TilesForecastData(
                    loadTimestamp = forecastData.loadTimestamp,
                    temperature = it.temp,
                    nowIcon = it.icon,
                    nowWind = it.wind,
                    nowWindDir = it.windDir,
                    weatherModelName = sharedPreferencesSource.getWeatherModel()
                )
            }
        }
    }

    /**
     * Folds over the list keeping a pair of best difference and best hour, starting from
     * Int.MAX_VALUE and the input hour. For hour 14 and [12, 15, 18], the differences are 2, 1 and
     * 4, so 15 is returned. The strict comparison keeps the earlier hour on ties. Null entries are
     * skipped, an empty or all-null list returns the input hour, and a null list returns null.
     */
    private fun getClosestHour(hour: Int, list: List<Int?>?): Int? {
        return list?.fold(Int.MAX_VALUE to hour) { acc, value ->
            if (value != null) {
                val diff = abs(value - hour)
                if (diff < acc.first) {
                    return@fold diff to value
                }
            }
            acc
        }?.second
    }

    private fun getCurrentDayDataSegments(
        days: Array<DayForecastData?>?
    ): Array<ForecastDataSegment?>? {
        // Today's date in device local time, formatted with a fixed US locale so it can be
        // compared with each day's dateStr.
        val dateStringNow = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().time)
        // If several days match, the last one's segments win; with no match the result is null.
        return days?.fold(null as Array<ForecastDataSegment?>?) { acc, dayForecastData ->
            if (dateStringNow == dayForecastData?.dateStr) {
                return@fold dayForecastData?.segmentData
            }
            return@fold acc
        }
    }

    /**
     * Data counts as fresh only when it was loaded within the last 24 hours and strictly before
     * now. A load 25 hours ago, or a timestamp at or after the present, gives false.
     */
    private fun areDataUpToDate(loadTimestamp: Long?): Boolean {
        if (loadTimestamp == null) return false
        val now = Instant.now()
        val loadDate = Date(loadTimestamp).toInstant()
        return if (loadDate.isBefore(now.minus(24L, ChronoUnit.HOURS)) || !loadDate.isBefore(now)) {
            false
        } else {
            true
        }
    }

    /**
     * Stamps the load time and stores the serialized data under the location, model and step key.
     * If serialization yields null, nothing is saved.
     */
    private fun saveForecastData(
        lat: Float,
        lon: Float,
        locationName: String?,
        weatherModelName: String?,
        step: Int,
        forecastData: ForecastData
    ) {
        forecastData.loadTimestamp = System.currentTimeMillis()
        with(ForecastMapper) { forecastData.mapDataToString() }?.let {
            sharedPreferencesSource.saveForecastDataByLocation(
                lat, lon, locationName, weatherModelName, step, it
            )
        }
    }

    /**
     * Same as the keyed version but overwrites the single latest-forecast slot read by
     * getCachedForecastData.
     */
    private fun saveForecastData(forecastData: ForecastData) {
        forecastData.loadTimestamp = System.currentTimeMillis()
        with(ForecastMapper) { forecastData.mapDataToString() }
            ?.let { sharedPreferencesSource.saveForecastData(it) }
    }
}
