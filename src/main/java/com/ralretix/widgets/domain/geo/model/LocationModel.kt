/*
 * Records a coordinate pair with its timestamp, name and type string.
 */
package com.ralretix.widgets.domain.geo.model

data class LocationModel(
    val latitude: Float,
    val longitude: Float,
    val timestamp: Long,
    val locationName: String,
    val type: String
)
