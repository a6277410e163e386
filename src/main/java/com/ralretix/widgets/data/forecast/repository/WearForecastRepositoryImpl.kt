/*
 * Implements WearForecastRepository by forwarding to WearForecastSource and returning its Results
 * unchanged. getForecast fetches by coordinates, while getCachedForecastData and
 * getTilesForecastData take no location at all.
 */
package com.ralretix.widgets.data.forecast.repository

import com.pelredex.domain.Result
import com.ralretix.widgets.data.forecast.source.WearForecastSource
import com.ralretix.widgets.domain.forecast.model.ForecastData
import com.ralretix.widgets.domain.forecast.model.TilesForecastData
import com.ralretix.widgets.domain.forecast.repository.WearForecastRepository

/**
 * Typed as WearForecastSource, even though it shares its name with ForecastRepositoryImpl's field.
 */
class WearForecastRepositoryImpl(
    private val forecastSource: WearForecastSource
) : WearForecastRepository {
    /**
     * locationName stays nullable all the way through, unlike the other strings, which are
     * non-null here but nullable in the source.
     */
    override suspend fun getForecast(
        weatherModelServiceName: String,
        lat: Float,
        lon: Float,
        locationName: String?,
        langCode: String,
        appVersion: Int,
        oneHour: Boolean
    ): Result<Pair<Boolean, ForecastData>> = forecastSource.getForecast(
        weatherModelServiceName = weatherModelServiceName,
        lat = lat,
        lon = lon,
        locationName = locationName,
        langCode = langCode,
        appVersion = appVersion,
        oneHour = oneHour
    )

    override suspend fun getCachedForecastData(): Result<ForecastData> = forecastSource.getCachedForecastData()

    override suspend fun getTilesForecastData(
        langCode: String,
        appVersion: Int,
        widgetTypeId: Int
    ): Result<TilesForecastData> = forecastSource.getTilesForecastData(
        langCode = langCode,
        appVersion = appVersion,
        widgetTypeId = widgetTypeId
    )
}
