/*
 * Declares the suspending forecast lookups that the use cases in this package delegate to. Two of
 * them take explicit coordinates and a widget id and wrap the forecast in a Boolean pair. The
 * other two take no coordinates or widget id and return the forecast alone.
 */
package com.ralretix.widgets.domain.forecast.repository

import com.pelredex.domain.Result
import com.ralretix.widgets.domain.forecast.model.ForecastData

interface ForecastRepository {

    suspend fun getDaysForecast(
        weatherModelServiceName: String,
        lat: Float,
        lon: Float,
        language: String,
        appVersion: Int,
        widgetTypeId: Int,
        widgetId: Int
    ): Result<Pair<Boolean, ForecastData>>

    /**
     * Takes the same inputs as getDaysForecast, plus the extra isOneHour flag.
     */
    suspend fun getDetailForecast(
        weatherModelServiceName: String,
        lat: Float,
        lon: Float,
        language: String,
        appVersion: Int,
        widgetTypeId: Int,
        widgetId: Int,
        isOneHour: Boolean
    ): Result<Pair<Boolean, ForecastData>>

    suspend fun getDaysForecastForLastLocation(
        weatherModel: String,
        langCode: String,
        appVersion: Int,
        widgetTypeId: Int
    ): Result<ForecastData>

    suspend fun getDetailForecastForLastLocation(
        weatherModel: String,
        langCode: String,
        appVersion: Int,
        widgetTypeId: Int
    ): Result<ForecastData>
}
