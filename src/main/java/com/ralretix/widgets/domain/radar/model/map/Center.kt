/*
 * Holds a latitude and longitude pair, used as the center of an Image.
 */
package com.ralretix.widgets.domain.radar.model.map

data class Center(
    val lat: Double,
    val long: Double
)
