/*
 * Adapts CelestialService to the CelestialSource interface. Each request builds its Accept header
 * from appVersion and widgetTypeId through formatAcceptHeader, calls the service, and maps the
 * response with toCelestialData into a Result.Success. The whole call runs inside safeCall, with
 * error code R14 and a message naming the requested coordinates.
 */
package com.ralretix.widgets.infrastructure.celestial.source

import com.pelredex.domain.Result
import com.pelredex.domain.safeCall
import com.ralretix.widgets.data.celestial.source.CelestialSource
import com.ralretix.widgets.domain.celestial.model.CelestialData
import com.ralretix.widgets.infrastructure.celestial.mapper.toCelestialData
import com.ralretix.widgets.infrastructure.celestial.service.CelestialService
import com.ralretix.widgets.infrastructure.common.source.HeaderFormatter

internal class CelestialSourceImpl(
    private val celestialService: CelestialService,
) : CelestialSource,
    HeaderFormatter {

    /**
     * Cache-Control is left at the service default, and langCode goes straight into
     * Accept-Language.
     */
    override suspend fun getCelestialData(
        lat: String,
        lon: String,
        langCode: String,
        appVersion: Int,
        widgetTypeId: Int,
    ): Result<CelestialData> =
        safeCall(
            call = {
                celestialService
                    .getCelestialData(
                        latitude = lat,
                        longitude = lon,
                        acceptValue = formatAcceptHeader(appVersion, widgetTypeId),
                        langCode = langCode,
                    )
                    .let { Result.Success(it.toCelestialData()) }
            },
            errorMessage = "Can not load celestial data for Location($lat, $lon)",
            errorCode = "R14",
        )
}
