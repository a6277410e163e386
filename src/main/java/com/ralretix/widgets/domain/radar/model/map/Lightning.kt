package com.ralretix.widgets.domain.radar.model.map

/**
 * A lightning strike on the map; ts may be in seconds or milliseconds.
 */
data class Lightning(
    val lat: Double,
    val lon: Double,
    val ts: Long
)
