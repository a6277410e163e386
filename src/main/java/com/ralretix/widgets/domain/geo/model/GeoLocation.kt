/*
 * A position given as a latitude and longitude pair.
 */
package com.ralretix.widgets.domain.geo.model

data class GeoLocation(
    val latitude: Double,
    val longitude: Double
)
