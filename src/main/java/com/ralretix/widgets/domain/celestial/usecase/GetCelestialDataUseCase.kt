/*
 * Use case that fetches celestial data for one point by passing the fields of its Params to the
 * CelestialRepository and returning the repository's Result unchanged.
 */
package com.ralretix.widgets.domain.celestial.usecase

import com.pelredex.domain.Result
import com.pelredex.domain.usecases.UseCaseResult
import com.ralretix.widgets.domain.celestial.model.CelestialData
import com.ralretix.widgets.domain.celestial.repository.CelestialRepository

class GetCelestialDataUseCase(
    private val celestialRepository: CelestialRepository
) : UseCaseResult<CelestialData, GetCelestialDataUseCase.Params>() {

    /**
     * Each Params field is mapped by name onto the repository call. Coordinates and language code
     * are not validated here.
     */
    override suspend fun doWork(params: Params): Result<CelestialData> =
        celestialRepository.getCelestialData(
            lat = params.lat,
            lon = params.lon,
            langCode = params.langCode,
            appVersion = params.appVersion,
            widgetTypeId = params.widgetTypeId
        )

    data class Params(
        val lat: Float,
        val lon: Float,
        val langCode: String,
        val appVersion: Int,
        val widgetTypeId: Int
    )
}
