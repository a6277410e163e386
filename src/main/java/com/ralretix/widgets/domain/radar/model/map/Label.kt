package com.ralretix.widgets.domain.radar.model.map

/**
 * Names an area at a latitude and longitude, tagged with its AreaType tier.
 */
data class Label(
    val areaName: String,
    val areaType: AreaType,
    val lat: Double,
    val lon: Double
)
