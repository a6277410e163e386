/*
 * Declares the suspending forecast calls that ForecastRepositoryImpl delegates to, each returning
 * a Result from com.pelredex.domain.
 */
package com.ralretix.widgets.data.forecast.source

import com.pelredex.domain.Result
import com.ralretix.widgets.domain.forecast.model.ForecastData

interface ForecastSource {
    /**
     * weatherModelServiceName and language are nullable here, while the repository always passes
     * non-null values, so a null can reach an implementation only from another caller.
     */
    suspend fun getDetailForecast(
        weatherModelServiceName: String?,
        lat: Float,
        lon: Float,
        language: String?,
        appVersion: Int,
        widgetTypeId: Int,
        widgetId: Int,
        isOneHour: Boolean
    ): Result<Pair<Boolean, ForecastData>>

    suspend fun getDaysForecast(
        weatherModelServiceName: String?,
        lat: Float,
        lon: Float,
        language: String?,
        appVersion: Int,
        widgetTypeId: Int,
        widgetId: Int
    ): Result<Pair<Boolean, ForecastData>>

    /**
     * Unlike the coordinate calls, the last-location variants return plain ForecastData with no
     * Boolean flag.
     */
    suspend fun getDetailForecastForLastLocation(
        weatherModel: String?,
        langCode: String?,
        appVersion: Int,
        widgetTypeId: Int
    ): Result<ForecastData>

    suspend fun getDaysForecastForLastLocation(
        weatherModel: String?,
        langCode: String?,
        appVersion: Int,
        widgetTypeId: Int
    ): Result<ForecastData>
}
