/*
 * Holds a latitude and longitude pair, used as an Image's downRight field.
 */
package com.ralretix.widgets.domain.radar.model.map

data class DownRight(
    val lat: Double,
    val long: Double
)
