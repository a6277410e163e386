package com.ralretix.widgets.domain.radar.model.map

/**
 * A wind arrow on the map: its direction in degrees and its intensity.
 */
data class Flow(
    val lat: Double,
    val lon: Double,
    val direction: Int,
    val intensity: Int
)
