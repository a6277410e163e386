/*
 * Declares where preview forecast and map data come from: suspending calls wrap results in Result,
 * and one blocking call returns nullable data.
 */
package com.ralretix.widgets.domain.preview.repository

import com.pelredex.domain.Result
import com.ralretix.widgets.domain.forecast.model.ForecastData
import com.ralretix.widgets.domain.radar.model.map.MapInfo

interface PreviewDataRepository {

    suspend fun getPreviewData(isOneHourForecast: Boolean): Result<ForecastData>

    fun getPreviewDataNonCoroutine(isOneHourForecast: Boolean): ForecastData?

    suspend fun getPreviewMapInfo(): Result<MapInfo>
}
