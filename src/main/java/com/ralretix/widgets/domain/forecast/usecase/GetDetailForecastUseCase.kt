/*
 * Wraps ForecastRepository.getDetailForecast as a use case. Params bundles coordinates, language,
 * app version, widget ids and isOneHour, and doWork forwards them and returns the repository's
 * Boolean and ForecastData pair unchanged.
 */
package com.ralretix.widgets.domain.forecast.usecase

import com.pelredex.domain.Result
import com.pelredex.domain.usecases.UseCaseResult
import com.ralretix.widgets.domain.forecast.model.ForecastData
import com.ralretix.widgets.domain.forecast.repository.ForecastRepository

class GetDetailForecastUseCase(
    private val forecastRepository: ForecastRepository
) : UseCaseResult<Pair<Boolean, ForecastData>, GetDetailForecastUseCase.Params>() {

    override suspend fun doWork(
        params: Params
    ): Result<Pair<Boolean, ForecastData>> = with(params) {
        // langCode is renamed to the repository's language parameter, and isOneHour is passed
        // straight through. This is the only use case here that supplies that flag.
        forecastRepository.getDetailForecast(
            weatherModelServiceName = weatherModelServiceName,
            lat = lat,
            lon = lon,
            language = langCode,
            appVersion = appVersion,
            widgetTypeId = widgetTypeId,
            widgetId = widgetId,
            isOneHour = isOneHour
        )
    }

    data class Params(
        val weatherModelServiceName: String,
        val lat: Float,
        val lon: Float,
        val langCode: String,
        val appVersion: Int,
        val widgetTypeId: Int,
        val widgetId: Int,
        val isOneHour: Boolean
    )
}
