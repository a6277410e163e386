/*
 * Wraps RadarRepository.getMapInfo as a suspending use case. Params bundles the six arguments, and
 * doWork unpacks them in the repository's order and returns its Result unchanged.
 */
package com.ralretix.widgets.domain.radar.usecase

import com.pelredex.domain.Result
import com.pelredex.domain.usecases.UseCaseResult
import com.ralretix.widgets.domain.radar.model.RadarType
import com.ralretix.widgets.domain.radar.model.map.MapInfo
import com.ralretix.widgets.domain.radar.repository.RadarRepository

class GetMapInfoUseCase(private val radarRepository: RadarRepository) :
        UseCaseResult<Pair<Boolean, MapInfo>, GetMapInfoUseCase.Params>() {

    /**
     * Nothing is mapped or caught here, so any failure reaches callers as whatever Result the
     * repository yields.
     */
    override suspend fun doWork(params: Params): Result<Pair<Boolean, MapInfo>> {
        return radarRepository.getMapInfo(
            params.widgetId,
            params.lat,
            params.lon,
            params.radarType,
            params.appVersion,
            params.widgetTypeId
        )
    }

    /**
     * lat and lon are Double here, while the cache save takes Float coordinates.
     */
    data class Params(
        val widgetId: Int,
        val lat: Double,
        val lon: Double,
        val radarType: RadarType,
        val appVersion: Int,
        val widgetTypeId: Int
    )

}
