/*
 * Fetches the data for watch tiles by passing the three request parameters unchanged to the wear
 * forecast repository and returning its Result as is.
 */
package com.ralretix.widgets.domain.forecast.usecase

import com.pelredex.domain.Result
import com.pelredex.domain.usecases.UseCaseResult
import com.ralretix.widgets.domain.forecast.model.TilesForecastData
import com.ralretix.widgets.domain.forecast.repository.WearForecastRepository

class GetTilesForecastDataUseCase(private val wearForecastRepository: WearForecastRepository) :
    UseCaseResult<TilesForecastData, GetTilesForecastDataUseCase.Params>() {

    data class Params(
        val langCode: String,
        val appVersion: Int,
        val widgetTypeId: Int
    )

    /**
     * Nothing is mapped or caught here, so any failure arrives inside the repository's Result. The
     * argument order must match getTilesForecastData's parameter list.
     */
    override suspend fun doWork(params: Params): Result<TilesForecastData> =
        wearForecastRepository.getTilesForecastData(
            params.langCode,
            params.appVersion,
            params.widgetTypeId
        )
}
