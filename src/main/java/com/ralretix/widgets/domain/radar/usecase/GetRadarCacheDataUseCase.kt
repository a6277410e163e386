/*
 * Reads the cached radar snapshot synchronously, passing the Boolean params as the isSatellite
 * flag to getRadarCacheData.
 */
package com.ralretix.widgets.domain.radar.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCase
import com.ralretix.widgets.domain.radar.model.RadarCacheData
import com.ralretix.widgets.domain.radar.repository.RadarRepository

class GetRadarCacheDataUseCase(private val radarRepository: RadarRepository) :
    NonCoroutineUseCase<RadarCacheData?, Boolean>() {

    /**
     * Returns null when the repository has no snapshot, so callers must handle that case.
     */
    override fun doWork(params: Boolean): RadarCacheData? {
        return radarRepository.getRadarCacheData(params)
    }
}
