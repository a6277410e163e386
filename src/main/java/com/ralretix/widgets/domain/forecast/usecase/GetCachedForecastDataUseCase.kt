/*
 * Exposes WearForecastRepository.getCachedForecastData as a no-parameter use case; doWork ignores
 * its Unit argument and returns the repository's Result unchanged.
 */
package com.ralretix.widgets.domain.forecast.usecase

import com.pelredex.domain.Result
import com.pelredex.domain.usecases.UseCaseResultNoParams
import com.ralretix.widgets.domain.forecast.model.ForecastData
import com.ralretix.widgets.domain.forecast.repository.WearForecastRepository

class GetCachedForecastDataUseCase(
    private val wearForecastRepository: WearForecastRepository
): UseCaseResultNoParams<ForecastData>() {

    override suspend fun doWork(params: Unit): Result<ForecastData> =
        wearForecastRepository.getCachedForecastData()
}
