/*
 * Declares preview forecast data, chosen by the one-hour flag, in suspending and plain forms, plus
 * a suspending preview map lookup.
 */
package com.ralretix.widgets.data.preview.source

import com.pelredex.domain.Result
import com.ralretix.widgets.domain.forecast.model.ForecastData
import com.ralretix.widgets.domain.radar.model.map.MapInfo

interface PreviewDataSource {
    suspend fun getPreviewData(isOneHourForecast: Boolean): Result<ForecastData>
    fun getPreviewDataNonCoroutine(isOneHourForecast: Boolean): ForecastData?
    suspend fun getPreviewMapInfo(): Result<MapInfo>
}
