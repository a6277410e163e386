/*
 * Requests a forecast for one coordinate pair from the wear forecast repository. It forwards every
 * Params field in order and returns the repository's Result, which pairs a Boolean with the
 * ForecastData.
 */
package com.ralretix.widgets.domain.forecast.usecase

import com.pelredex.domain.Result
import com.pelredex.domain.usecases.UseCaseResult
import com.ralretix.widgets.domain.forecast.model.ForecastData
import com.ralretix.widgets.domain.forecast.repository.WearForecastRepository

class GetWearForecastUseCase(
    private val forecastRepository: WearForecastRepository,
) : UseCaseResult<Pair<Boolean, ForecastData>, GetWearForecastUseCase.Params>() {

    /**
     * The arguments are positional, and lat and lon are both Float, so swapping them would still
     * compile. A null locationName is passed through unchanged.
     */
    override suspend fun doWork(params: Params): Result<Pair<Boolean, ForecastData>> =
        forecastRepository.getForecast(
            params.weatherModelServiceName,
            params.lat,
            params.lon,
            params.locationName,
            params.langCode,
            params.appVersion,
            params.isOneHour
        )

    data class Params constructor(
        val weatherModelServiceName: String,
        val lat: Float,
        val lon: Float,
        val locationName: String?,
        val langCode: String,
        val appVersion: Int,
        val isOneHour: Boolean
    )
}
