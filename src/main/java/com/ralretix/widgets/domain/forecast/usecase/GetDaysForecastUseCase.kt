/*
 * Wraps ForecastRepository.getDaysForecast as a use case. Params bundles the location, language,
 * app and widget inputs, and doWork forwards them and returns the repository's Boolean and
 * ForecastData pair without inspecting it.
 */
package com.ralretix.widgets.domain.forecast.usecase

import com.pelredex.domain.Result
import com.pelredex.domain.usecases.UseCaseResult
import com.ralretix.widgets.domain.forecast.model.ForecastData
import com.ralretix.widgets.domain.forecast.repository.ForecastRepository

class GetDaysForecastUseCase(
    private val forecastRepository: ForecastRepository,
) : UseCaseResult<Pair<Boolean, ForecastData>, GetDaysForecastUseCase.Params>() {

    override suspend fun doWork(
        params: Params
    ): Result<Pair<Boolean, ForecastData>> = with(params) {
        // Params.langCode is passed as the repository's language argument, while every other field
        // keeps its name.
        forecastRepository.getDaysForecast(
            weatherModelServiceName = weatherModelServiceName,
            lat = lat,
            lon = lon,
            language = langCode,
            appVersion = appVersion,
            widgetTypeId = widgetTypeId,
            widgetId = widgetId
        )
    }

    data class Params(
        val weatherModelServiceName: String,
        val lat: Float,
        val lon: Float,
        val langCode: String,
        val appVersion: Int,
        val widgetTypeId: Int,
        val widgetId: Int
    )
}
