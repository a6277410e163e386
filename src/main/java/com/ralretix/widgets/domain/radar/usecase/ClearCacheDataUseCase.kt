/*
 * Passes the Boolean params as the isSatellite flag to clearCacheData, synchronously and without a
 * result.
 */
package com.ralretix.widgets.domain.radar.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCase
import com.ralretix.widgets.domain.radar.repository.RadarRepository

class ClearCacheDataUseCase(private val radarRepository: RadarRepository) :
    NonCoroutineUseCase<Unit, Boolean>() {

    override fun doWork(params: Boolean) {
        radarRepository.clearCacheData(params)
    }
}
