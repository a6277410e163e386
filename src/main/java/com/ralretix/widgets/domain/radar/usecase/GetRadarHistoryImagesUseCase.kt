/*
 * Fetches radar history images. A suspending doWork unpacks Params into
 * RadarRepository.getRadarImages and returns the repository's Result as is, without mapping or
 * catching errors.
 */
package com.ralretix.widgets.domain.radar.usecase

import com.pelredex.domain.Result
import com.pelredex.domain.usecases.UseCaseResult
import com.ralretix.widgets.domain.radar.model.RadarType
import com.ralretix.widgets.domain.radar.model.history.RadarHistoryImages
import com.ralretix.widgets.domain.radar.repository.RadarRepository

class GetRadarHistoryImagesUseCase(
    private val radarRepository: RadarRepository
) :
    UseCaseResult<RadarHistoryImages, GetRadarHistoryImagesUseCase.Params>() {

    override suspend fun doWork(params: Params): Result<RadarHistoryImages> {
        // The arguments are positional and five are Int (step, deviation, length, appVersion,
        // widgetTypeId). Swapping any two of them still compiles but sends the wrong values.
        return radarRepository.getRadarImages(
            params.widgetId,
            params.radarType,
            params.language,
            params.lat,
            params.lon,
            params.step,
            params.deviation,
            params.length,
            params.appVersion,
            params.widgetTypeId
        )
    }

    /**
     * Unlike GetMapInfoUseCase.Params, this also carries language, step, deviation and length.
     */
    data class Params(
        val widgetId: Int,
        val radarType: RadarType,
        val language: String,
        val lat: Double,
        val lon: Double,
        val step: Int,
        val deviation: Int,
        val length: Int,
        val appVersion: Int,
        val widgetTypeId: Int
    )
}
