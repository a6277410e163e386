/*
 * Immutable record pairing an id and a name with lon and lat coordinates.
 */
package com.ralretix.widgets.infrastructure.metars.model

data class MetarModel(
    val id: String,
    val name: String,
    val lon: Double,
    val lat: Double
)
