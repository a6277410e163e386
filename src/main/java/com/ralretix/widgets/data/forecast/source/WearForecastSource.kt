/*
 * Declares the suspending wear forecast calls that WearForecastRepositoryImpl forwards to, each
 * wrapped in Result.
 */
package com.ralretix.widgets.data.forecast.source

import com.pelredex.domain.Result
import com.ralretix.widgets.domain.forecast.model.ForecastData
import com.ralretix.widgets.domain.forecast.model.TilesForecastData

interface WearForecastSource {
    suspend fun getForecast(
        weatherModelServiceName: String?,
        lat: Float,
        lon: Float,
        locationName: String?,
        langCode: String?,
        appVersion: Int,
        oneHour: Boolean
    ): Result<Pair<Boolean, ForecastData>>

    /**
     * Takes no arguments, so whatever it returns must come from state the implementation already
     * holds.
     */
    suspend fun getCachedForecastData(): Result<ForecastData>

    suspend fun getTilesForecastData(
        langCode: String?,
        appVersion: Int,
        widgetTypeId: Int
    ): Result<TilesForecastData>
}
