/*
 * Holds one cached radar snapshot: a timestamp, the coordinates, the map details and the map
 * labels.
 */
package com.ralretix.widgets.domain.radar.model

import com.ralretix.widgets.domain.radar.model.map.MapInfo
import com.ralretix.widgets.domain.radar.model.map.MapLabel

data class RadarCacheData(
    val timestamp: Long,
    val latitude: Float,
    val longitude: Float,
    val mapInfo: MapInfo,
    val labels: List<MapLabel>
)
