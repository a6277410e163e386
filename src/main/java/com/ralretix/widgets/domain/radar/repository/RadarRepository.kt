/*
 * Declares the radar data operations that the use cases depend on. Two suspend calls return a
 * Result carrying either map info or history images, and three blocking calls read, save and clear
 * a cached snapshot. Each cache call takes an isSatellite flag.
 */
package com.ralretix.widgets.domain.radar.repository

import com.pelredex.domain.Result
import com.ralretix.widgets.domain.radar.model.RadarCacheData
import com.ralretix.widgets.domain.radar.model.RadarType
import com.ralretix.widgets.domain.radar.model.history.RadarHistoryImages
import com.ralretix.widgets.domain.radar.model.map.MapInfo
import com.ralretix.widgets.domain.radar.model.map.MapLabel

interface RadarRepository {

    /**
     * GetMapInfoUseCase passes the Boolean in the returned Pair on unchanged. The shown code does
     * not give it a meaning.
     */
    suspend fun getMapInfo(
        widgetId: Int,
        lat: Double,
        lon: Double,
        radarType: RadarType,
        appVersion: Int,
        widgetTypeId: Int
    ): Result<Pair<Boolean, MapInfo>>

    suspend fun getRadarImages(
        widgetId: Int,
        radarType: RadarType,
        language: String,
        lat: Double,
        lon: Double,
        step: Int,
        deviation: Int,
        length: Int,
        appVersion: Int,
        widgetTypeId: Int
    ): Result<RadarHistoryImages>

    /**
     * The return type is nullable, so callers must handle the case where the repository has no
     * snapshot for the given flag.
     */
    fun getRadarCacheData(isSatellite: Boolean): RadarCacheData?

    fun saveRadarCacheData(
        timestamp: Long,
        latitude: Float,
        longitude: Float,
        mapInfo: MapInfo,
        labels: List<MapLabel>,
        isSatellite: Boolean
    )

    fun clearCacheData(isSatellite: Boolean)
}
