/*
 * Declares three suspending forecast reads. The first is a cached read with no inputs. The second
 * is a coordinate-based fetch that also accepts a nullable location name. The third is a tiles
 * read keyed by language, app version and widget type.
 */
package com.ralretix.widgets.domain.forecast.repository

import com.pelredex.domain.Result
import com.ralretix.widgets.domain.forecast.model.ForecastData
import com.ralretix.widgets.domain.forecast.model.TilesForecastData

interface WearForecastRepository {

    suspend fun getCachedForecastData(): Result<ForecastData>

    suspend fun getForecast(
        weatherModelServiceName: String,
        lat: Float,
        lon: Float,
        locationName: String?,
        langCode: String,
        appVersion: Int,
        oneHour: Boolean
    ): Result<Pair<Boolean, ForecastData>>

    suspend fun getTilesForecastData(
        langCode: String,
        appVersion: Int,
        widgetTypeId: Int
    ): Result<TilesForecastData>
}
