/*
 * Saves a radar cache snapshot synchronously. Params groups the timestamp, coordinates, map info,
 * labels and isSatellite flag, and doWork forwards them to saveRadarCacheData.
 */
package com.ralretix.widgets.domain.radar.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCase
import com.ralretix.widgets.domain.radar.model.map.MapInfo
import com.ralretix.widgets.domain.radar.model.map.MapLabel
import com.ralretix.widgets.domain.radar.repository.RadarRepository

class SaveRadarCacheDataUseCase(private val radarRepository: RadarRepository) :
    NonCoroutineUseCase<Unit, SaveRadarCacheDataUseCase.Params>() {

    override fun doWork(params: Params) {
        // latitude and longitude are Float here, while the fetch use cases take Double, so callers
        // must convert them.
        radarRepository.saveRadarCacheData(
            params.timestamp,
            params.latitude,
            params.longitude,
            params.mapInfo,
            params.labels,
            params.isSatellite,
        )
    }

    /**
     * The list of labels is handed to the repository as given.
     */
    data class Params(
        val timestamp: Long,
        val latitude: Float,
        val longitude: Float,
        val mapInfo: MapInfo,
        val labels: List<MapLabel>,
        val isSatellite: Boolean,
    )
}
