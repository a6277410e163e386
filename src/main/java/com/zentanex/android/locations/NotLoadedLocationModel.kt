/*
 * Coordinates, name and id of a location before its forecast loads.
 */
package com.zentanex.android.locations

data class NotLoadedLocationModel(
    val lat: Float,
    val lon: Float,
    val locationName: String?,
    val isCurrentLocation: Boolean,
    val id: String?
)
