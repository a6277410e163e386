/*
 * Declares the radar data contract. Map info and image history are fetched by suspending calls
 * wrapped in Result. A cache, split by the satellite flag, is saved, read and cleared
 * synchronously.
 */
package com.ralretix.widgets.data.radar.source

import com.pelredex.domain.Result
import com.ralretix.widgets.domain.radar.model.RadarCacheData
import com.ralretix.widgets.domain.radar.model.RadarType
import com.ralretix.widgets.domain.radar.model.history.RadarHistoryImages
import com.ralretix.widgets.domain.radar.model.map.MapInfo
import com.ralretix.widgets.domain.radar.model.map.MapLabel

interface RadarSource {
    suspend fun getMapInfo(
        widgetId: Int,
        lat: Double,
        lon: Double,
        radarType: RadarType,
        appVersion: Int,
        widgetTypeId: Int
    ): Result<Pair<Boolean, MapInfo>>

    /**
     * Step, deviation and length are passed through untouched, and their units are left to the
     * implementation.
     */
    suspend fun getRadarImages(
        widgetId: Int,
        radarType: RadarType,
        language: String?,
        lat: Double,
        lon: Double,
        step: Int,
        deviation: Int,
        length: Int,
        appVersion: Int,
        widgetTypeId: Int
    ): Result<RadarHistoryImages>

    fun saveRadarCacheData(
        timestamp: Long,
        latitude: Float,
        longitude: Float,
        mapInfo: MapInfo,
        labels: List<MapLabel>,
        isSatellite: Boolean
    )

    /**
     * The return is nullable, so callers must handle a missing cache entry for the chosen kind.
     */
    fun getRadarCacheData(isSatellite: Boolean): RadarCacheData?
    fun clearCacheData(satellite: Boolean)
}
