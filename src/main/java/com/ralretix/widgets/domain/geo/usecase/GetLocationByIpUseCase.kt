/*
 * Asks GeoRepository for a location resolved by IP, forwarding the language code, app version and
 * widget type id unchanged and returning the repository's Result as it is.
 */
package com.ralretix.widgets.domain.geo.usecase

import com.pelredex.domain.Result
import com.pelredex.domain.usecases.UseCaseResult
import com.ralretix.widgets.domain.geo.model.GeoLocation
import com.ralretix.widgets.domain.geo.repository.GeoRepository

/**
 * UseCase for get Location By IP
 */
class GetLocationByIpUseCase(
    private val geoRepository: GeoRepository,
) : UseCaseResult<GeoLocation, GetLocationByIpUseCase.Params>() {
    override suspend fun doWork(
        params: Params,
        ): Result<GeoLocation> {
        // No mapping or fallback happens here, so both success and error come straight from the
        // repository.
        return geoRepository.getLocationByIp(
            langCode = params.langCode,
            appVersion = params.appVersion,
            widgetTypeId = params.widgetTypeId
        )
    }

    /**
     * Params for get location by IP
     */
    data class Params(
        val langCode: String,
        val appVersion: Int,
        val widgetTypeId: Int,
    )
}
