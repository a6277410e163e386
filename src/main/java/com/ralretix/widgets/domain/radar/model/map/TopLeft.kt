package com.ralretix.widgets.domain.radar.model.map

/**
 * Holds a latitude and longitude pair, used as an Image's topLeft field.
 */
data class TopLeft(
    val lat: Double,
    val long: Double
)
