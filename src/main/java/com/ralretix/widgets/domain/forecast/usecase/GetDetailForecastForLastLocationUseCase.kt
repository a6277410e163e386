/*
 * Wraps ForecastRepository.getDetailForecastForLastLocation as a use case, with the same Params
 * shape as the days variant. doWork forwards each field by name and returns the repository's
 * Result untouched.
 */
package com.ralretix.widgets.domain.forecast.usecase

import com.pelredex.domain.Result
import com.pelredex.domain.usecases.UseCaseResult
import com.ralretix.widgets.domain.forecast.model.ForecastData
import com.ralretix.widgets.domain.forecast.repository.ForecastRepository

class GetDetailForecastForLastLocationUseCase(
    private val forecastRepository: ForecastRepository
) : UseCaseResult<ForecastData, GetDetailForecastForLastLocationUseCase.Params>() {

    override suspend fun doWork(params: Params): Result<ForecastData> {
        return with(params) {
            forecastRepository.getDetailForecastForLastLocation(
                weatherModel = weatherModel,
                langCode = langCode,
                appVersion = appVersion,
                widgetTypeId = widgetTypeId
            )
        }
    }

    /**
     * Unlike GetDetailForecastUseCase.Params, this has no isOneHour field, so this call path never
     * sets that flag.
     */
    data class Params(
        val weatherModel: String,
        val langCode: String,
        val appVersion: Int,
        val widgetTypeId: Int
    )

}
