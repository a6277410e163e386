package com.ralretix.widgets.infrastructure.geo.model

/**
 * The stored JSON form of LocationModel.
 */
data class LocationModelDto(
    val latitude: Float,
    val longitude: Float,
    val timestamp: Long,
    val locationName: String,
    val type: String
)
