/*
 * Fetches forecasts for a widget, either for given coordinates or for the last known device
 * location, and maps the response text through ForecastMapper. The coordinate-based methods format
 * both coordinates, refresh the user token, resolve a weather model through WeatherModels and make
 * the request inside safeCall. They then compare the widget's stored update timestamp with the new
 * one, store both timestamps and persist the serialized forecast. If the request does not succeed,
 * they return the last saved forecast when the widget's forecast timestamp is under six hours old.
 * The last-location methods use the given model directly, store nothing and have no fallback.
 */
package com.ralretix.widgets.infrastructure.forecast.source

import android.util.Log
import com.pelredex.domain.ErrorResult
import com.pelredex.domain.Result
import com.pelredex.domain.safeCall
import com.ralretix.widgets.data.forecast.source.ForecastSource
import com.ralretix.widgets.data.geo.source.local.LocationSource
import com.ralretix.widgets.data.sharedpreferences.source.SharedPreferencesSource
import com.ralretix.widgets.data.user.source.UserSource
import com.ralretix.widgets.data.widgets.source.WidgetsSource
import com.ralretix.widgets.domain.forecast.model.ForecastData
import com.ralretix.widgets.infrastructure.common.dev.DevDataHolder
import com.ralretix.widgets.infrastructure.common.formatCoordinate
import com.ralretix.widgets.infrastructure.common.source.formatAcceptHeader
import com.ralretix.widgets.infrastructure.forecast.mapper.ForecastMapper
import com.ralretix.widgets.infrastructure.forecast.service.ForecastService
import com.ralretix.widgets.infrastructure.weathermodels.WeatherModels

private const val CACHE_VALIDATION_TIME = 6 * 60 * 60 * 1000

private const val ONE_HOUR = 1
private const val THREE_HOURS = 3

private const val TAG = "ForecastSourceImpl"

class ForecastSourceImpl(
    private val forecastService: ForecastService,
    private val devDataHolder: DevDataHolder,
    private val sharedPreferencesSource: SharedPreferencesSource,
    private val userSource: UserSource,
    private val locationSource: LocationSource,
    private val widgetsSource: WidgetsSource
) : ForecastSource {

    /**
     * Returns a pair of "data changed since the last load" and the forecast. isOneHour selects a
     * step of 1 or 3.
     */
    override suspend fun getDetailForecast(
        weatherModelServiceName: String?,
        lat: Float,
        lon: Float,
        language: String?,
        appVersion: Int,
        widgetTypeId: Int,
        widgetId: Int,
        isOneHour: Boolean
    ): Result<Pair<Boolean, ForecastData>> {
        val formattedLat = lat.formatCoordinate()
        val formattedLon = lon.formatCoordinate()
        // formatCoordinate signals failure with null. Rejecting here stops the method before any
        // token refresh or request.
        if (formattedLat == null || formattedLon == null) {
            return Result.Error(ErrorResult("DetailForecast: Can not format latitude and longitude: $lat, $lon"))
        }

        // The refresh result is used only for logging. The request goes ahead with whatever token
        // is stored, even when the refresh fails.
        val tokenResult = userSource.updateUserToken(appVersion, widgetTypeId)
        val token = sharedPreferencesSource.getUserToken()
        Log.d("ForecastSourceImpl", "Updated user token: ${tokenResult.getOrNull() != null}")

        // A null service name becomes an empty string before resolution. A null result ends the
        // call with an Error before any request is sent.
        val weatherModel = WeatherModels.getServiceName(lat, lon, weatherModelServiceName.orEmpty())
        if (weatherModel == null) {
            return Result.Error(ErrorResult("Can not resolve weather model service name"))
        }

        saveDevData(widgetId, weatherModel, lat, lon, true, isOneHour, token)

        val callResult = safeCall({
            // The token is read again inside the call for the query parameter. The Accept header
            // is still built from the token read before the call.
            val newToken = sharedPreferencesSource.getUserToken()
            val forecastResponseBodyString = forecastService.getDetailForecast(
                weatherModel,
                formattedLat,
                formattedLon,
                newToken,
                if (isOneHour) 1 else 3,
                language,
                appVersion.toString(),
                formatAcceptHeader(appVersion, widgetTypeId, token),
                language
            ).string()
            val forecastData = ForecastMapper.mapToForecastData(forecastResponseBodyString)
            val oldUpdateTs = widgetsSource.getLastUpdateTimestamp(widgetId)
            val newUpdateTs = forecastData.updateTs
            // A stored value of -1 or an unchanged value both give false. For example, a stored
            // 100 and a new 200 give true, while a stored -1 and a new 200 give false.
            val isUpdated = !(oldUpdateTs == -1L || oldUpdateTs == newUpdateTs)
            // This must run after the comparison, or the comparison would see the new value and
            // always report no change.
            widgetsSource.storeLastUpdateTimestamp(widgetId, forecastData.updateTs)
            // The fallback below checks this timestamp, so a successful load restarts the six-hour
            // window for this widget.
            widgetsSource.storeForecastUpdateTimestamp(widgetId)
            // Only one forecast is kept, since saveForecastData takes no widget id. The fallback
            // for any widget therefore returns the most recent forecast saved by any call.
            saveForecastData(forecastData)
            Result.Success(isUpdated to forecastData)
        }, "Can not load detail forecast for $lat $lon", "R18")

        // On failure fall back to the cached forecast if it is younger than six hours
        if (!callResult.isSuccess) {
            // A widget with no stored timestamp still falls back if the subtraction comes out
            // under six hours.
            val lastForecastUpdateTs = widgetsSource.getForecastUpdateTimestamp(widgetId)
            val savedForecastData = sharedPreferencesSource.getForecastData()
            // The window is 21,600,000 ms. A forecast stored five hours ago is returned with false
            // as the changed flag, and one stored seven hours ago gives an Error.
            return if (System.currentTimeMillis() - lastForecastUpdateTs < 1000 * 60 * 60 * 6 && savedForecastData != null) {
                Result.Success(false to savedForecastData)
            } else Result.Error(ErrorResult("DetailForecast: Can not load forecast data"))
        }
        return callResult
    }

    /**
     * Same flow as getDetailForecast but without a step. Here the weather model is resolved before
     * the token refresh, so an unresolvable model returns before any token work.
     */
    override suspend fun getDaysForecast(
        weatherModelServiceName: String?,
        lat: Float,
        lon: Float,
        language: String?,
        appVersion: Int,
        widgetTypeId: Int,
        widgetId: Int
    ): Result<Pair<Boolean, ForecastData>> {
        val formattedLat = lat.formatCoordinate()
        val formattedLon = lon.formatCoordinate()
        if (formattedLat == null || formattedLon == null) {
            return Result.Error(ErrorResult("DaysForecast: Can not format latitude and longitude: $lat, $lon"))
        }

        val weatherModel = WeatherModels.getServiceName(lat, lon, weatherModelServiceName.orEmpty())
        if (weatherModel == null) {
            return Result.Error(ErrorResult("Can not resolve weather model service name"))
        }

        saveDevData(widgetId, weatherModel, lat, lon, false, false)

        val tokenResult = userSource.updateUserToken(appVersion, widgetTypeId)
        val token = sharedPreferencesSource.getUserToken()
        Log.d("ForecastSourceImpl", "Updated user token: ${tokenResult.getOrNull() != null}")

        val callResult = safeCall({
            val newToken = sharedPreferencesSource.getUserToken()
            val forecastResponseBodyString = forecastService.getDaysForecast(
                weatherModel,
                formattedLat,
                formattedLon,
                newToken,
                language,
                appVersion.toString(),
                formatAcceptHeader(appVersion, widgetTypeId, token),
                language
            ).string()
            val forecastData = ForecastMapper.mapToForecastData(forecastResponseBodyString)
            val oldUpdateTs = widgetsSource.getLastUpdateTimestamp(widgetId)
            val newUpdateTs = forecastData.updateTs
            // The same rule applies as in the detail call: false when the stored value is -1 or
            // equal to the new one.
            val isUpdated = !(oldUpdateTs == -1L || oldUpdateTs == newUpdateTs)
            widgetsSource.storeLastUpdateTimestamp(widgetId, forecastData.updateTs)
            widgetsSource.storeForecastUpdateTimestamp(widgetId)
            saveForecastData(forecastData)
            Result.Success(isUpdated to forecastData)
        }, "Can not load days forecast for $lat $lon", "R19")

        // On failure fall back to the cached forecast if it is younger than six hours
        if (!callResult.isSuccess) {
            val lastForecastUpdateTs = widgetsSource.getForecastUpdateTimestamp(widgetId)
            val savedForecastData = sharedPreferencesSource.getForecastData()
            // The same six-hour cache window applies, measured from this widget's last successful
            // load.
            return if (System.currentTimeMillis() - lastForecastUpdateTs < 1000 * 60 * 60 * 6 && savedForecastData != null) {
                Result.Success(false to savedForecastData)
            } else Result.Error(ErrorResult("DaysForecast: Can not load forecast data"))
        }
        return callResult
    }

    /**
     * Loads a one-hour-step detail forecast for the current value of locationFlow and labels it
     * with that location's name. No timestamps or forecast data are stored here.
     */
    override suspend fun getDetailForecastForLastLocation(
        weatherModel: String?,
        langCode: String?,
        appVersion: Int,
        widgetTypeId: Int
    ): Result<ForecastData> {
        // This takes a snapshot of the flow's current value. A null location makes both
        // coordinates null and leads to the Error below.
        val lastKnownLocation = locationSource.locationFlow.value
        val latitude = lastKnownLocation?.latitude?.formatCoordinate()
        val longitude = lastKnownLocation?.longitude?.formatCoordinate()

        // The token refresh runs even when the coordinates are missing and the request will be
        // skipped.
        val tokenResult = userSource.updateUserToken(appVersion, widgetTypeId)
        val token = sharedPreferencesSource.getUserToken()
        Log.d("ForecastSourceImpl", "Updated user token: ${tokenResult.getOrNull() != null}")

        // The else branch yields null, which the elvis operator turns into the formatting Error. A
        // result from safeCall is returned as is.
        return (if (latitude != null && longitude != null) {
            safeCall({
                val forecastResponseBodyString = forecastService.getDetailForecast(
                    weatherModel,
                    latitude,
                    longitude,
                    token,
                    1,
                    langCode,
                    appVersion.toString(),
                    formatAcceptHeader(appVersion, widgetTypeId, token),
                    langCode
                ).string()
                val forecastData = ForecastMapper.mapToForecastData(
                    forecastResponseBodyString,
                    lastKnownLocation?.locationName
                )
                Result.Success(forecastData)
            }, "Can not load detail forecast for last location: ${lastKnownLocation?.latitude}, ${lastKnownLocation?.longitude}", "R18")
        } else {
            null
        }) ?: Result.Error(ErrorResult("DetailForecast: Can not format latitude and longitude for last location: ${lastKnownLocation?.latitude}, ${lastKnownLocation?.longitude}"))
    }

    /**
     * Day-range version of getDetailForecastForLastLocation, with the same snapshot, token refresh
     * and null handling. It sends no step.
     */
    override suspend fun getDaysForecastForLastLocation(
        weatherModel: String?,
        langCode: String?,
        appVersion: Int,
        widgetTypeId: Int
    ): Result<ForecastData> {
        val lastKnownLocation = locationSource.locationFlow.value
        val latitude = lastKnownLocation?.latitude?.formatCoordinate()
        val longitude = lastKnownLocation?.longitude?.formatCoordinate()

        val tokenResult = userSource.updateUserToken(appVersion, widgetTypeId)
        val token = sharedPreferencesSource.getUserToken()
        Log.d("ForecastSourceImpl", "Updated user token: ${tokenResult.getOrNull() != null}")

        return (if (latitude != null && longitude != null) {
            safeCall({
                val forecastResponseBodyString = forecastService.getDaysForecast(
                    weatherModel,
                    latitude,
                    longitude,
                    token,
                    langCode,
                    appVersion.toString(),
                    formatAcceptHeader(appVersion, widgetTypeId, token),
                    langCode
                ).string()
                val forecastData = ForecastMapper.mapToForecastData(
                    forecastResponseBodyString,
                    lastKnownLocation?.locationName
                )
                Result.Success(forecastData)
            }, "Can not load detail forecast for last location: ${lastKnownLocation?.latitude}, ${lastKnownLocation?.longitude}", "R18")
        } else {
            null
        }) ?: Result.Error(ErrorResult("DetailForecast: Can not format latitude and longitude for last location: ${lastKnownLocation?.latitude}, ${lastKnownLocation?.longitude}"))
    }

    private fun saveDevData(
        widgetId: Int,
        weatherModelServiceName: String,
        lat: Float,
        lon: Float,
        isDetailForecast: Boolean,
        needMiniForecastImages: Boolean,
        token: String? = null
    ) {
    }

    /**
     * Stamps the load time on the object before serializing it, so the stored copy carries the
     * time it was saved. If mapDataToString returns null, nothing is written and the previous
     * saved forecast remains.
     */
    private fun saveForecastData(forecastData: ForecastData) {
        forecastData.loadTimestamp = System.currentTimeMillis()
        with(ForecastMapper) { forecastData.mapDataToString() }?.let { sharedPreferencesSource.saveForecastData(it) }
    }
}
