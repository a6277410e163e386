/*
 * Implements RadarRepository by delegating to a RadarSource. Map info and radar image history come
 * from suspending calls. The radar cache is saved, read and cleared synchronously, with satellite
 * and non-satellite entries kept apart by the isSatellite flag.
 */
package com.ralretix.widgets.data.radar.repository

import com.ralretix.widgets.data.radar.source.RadarSource
import com.ralretix.widgets.domain.radar.model.RadarType
import com.ralretix.widgets.domain.radar.model.map.MapInfo
import com.ralretix.widgets.domain.radar.model.map.MapLabel
import com.ralretix.widgets.domain.radar.repository.RadarRepository

class RadarRepositoryImpl(
    private val radarSource: RadarSource
) : RadarRepository {

    /**
     * Returns the source's Result unchanged, and its value pairs a Boolean with the MapInfo.
     */
    override suspend fun getMapInfo(
        widgetId: Int,
        lat: Double,
        lon: Double,
        radarType: RadarType,
        appVersion: Int,
        widgetTypeId: Int
    ) = radarSource.getMapInfo(widgetId, lat, lon, radarType, appVersion, widgetTypeId)

    /**
     * The language here is non-null, while the source parameter it goes to also accepts null.
     */
    override suspend fun getRadarImages(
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
    ) = radarSource.getRadarImages(
        widgetId, radarType, language,
        lat, lon, step, deviation, length,
        appVersion, widgetTypeId
    )

    /**
     * The cached coordinates are Float here, while the remote calls take Double.
     */
    override fun saveRadarCacheData(
        timestamp: Long,
        latitude: Float,
        longitude: Float,
        mapInfo: MapInfo,
        labels: List<MapLabel>,
        isSatellite: Boolean
    ) = radarSource.saveRadarCacheData(
        timestamp, latitude, longitude,
        mapInfo, labels, isSatellite
    )

    override fun getRadarCacheData(isSatellite: Boolean) =
        radarSource.getRadarCacheData(isSatellite)

    override fun clearCacheData(isSatellite: Boolean) =
        radarSource.clearCacheData(isSatellite)
}
