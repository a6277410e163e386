/*
 * Implements ForecastRepository by forwarding each forecast request to ForecastSource with named
 * arguments and returning its Result unchanged. Two calls take explicit coordinates and a widget
 * id and yield a Boolean paired with the ForecastData. The other two work from a last location and
 * yield ForecastData alone.
 */
package com.ralretix.widgets.data.forecast.repository

import com.pelredex.domain.Result
import com.ralretix.widgets.data.forecast.source.ForecastSource
import com.ralretix.widgets.domain.forecast.model.ForecastData
import com.ralretix.widgets.domain.forecast.repository.ForecastRepository

class ForecastRepositoryImpl(
    private val forecastSource: ForecastSource
) : ForecastRepository {

    /**
     * Strings here are non-null even though ForecastSource accepts null, so callers of this
     * repository cannot pass a missing service name or language.
     */
    override suspend fun getDetailForecast(
        weatherModelServiceName: String,
        lat: Float,
        lon: Float,
        language: String,
        appVersion: Int,
        widgetTypeId: Int,
        widgetId: Int,
        isOneHour: Boolean
    ): Result<Pair<Boolean, ForecastData>> = forecastSource.getDetailForecast(
        weatherModelServiceName = weatherModelServiceName,
        lat = lat,
        lon = lon,
        language = language,
        appVersion = appVersion,
        widgetTypeId = widgetTypeId,
        widgetId = widgetId,
        isOneHour = isOneHour
    )

    /**
     * Same request as getDetailForecast minus isOneHour; the Pair comes back from the source
     * untouched.
     */
    override suspend fun getDaysForecast(
        weatherModelServiceName: String,
        lat: Float,
        lon: Float,
        language: String,
        appVersion: Int,
        widgetTypeId: Int,
        widgetId: Int
    ): Result<Pair<Boolean, ForecastData>> = forecastSource.getDaysForecast(
        weatherModelServiceName = weatherModelServiceName,
        lat = lat,
        lon = lon,
        language = language,
        appVersion = appVersion,
        widgetTypeId = widgetTypeId,
        widgetId = widgetId
    )

    /**
     * No coordinates or widget id are passed, so choosing the last location is left to the source;
     * weatherModel and langCode map to the same named parameters there.
     */
    override suspend fun getDetailForecastForLastLocation(
        weatherModel: String,
        langCode: String,
        appVersion: Int,
        widgetTypeId: Int
    ): Result<ForecastData> = forecastSource.getDetailForecastForLastLocation(
        weatherModel = weatherModel,
        langCode = langCode,
        appVersion = appVersion,
        widgetTypeId = widgetTypeId
    )

    override suspend fun getDaysForecastForLastLocation(
        weatherModel: String,
        langCode: String,
        appVersion: Int,
        widgetTypeId: Int
    ): Result<ForecastData> = forecastSource.getDaysForecastForLastLocation(
        weatherModel = weatherModel,
        langCode = langCode,
        appVersion = appVersion,
        widgetTypeId = widgetTypeId
    )
}
