package com.ralretix.widgets.infrastructure.weathermodels.model

import com.google.android.gms.maps.model.LatLng

/**
 * A forecast model: global, or bounded by polygons (its own or its children's).
 */
data class WeatherModel(
    val displayableName: String,
    val serviceName: String,
    val isGlobal: Boolean,
    val bounds: List<LatLng> = emptyList(),
    val secondSetOfBounds: List<LatLng> = emptyList(),
    val children: List<WeatherModelChild> = emptyList()
) {
    fun hasChildren(): Boolean = children.isNotEmpty()
}
