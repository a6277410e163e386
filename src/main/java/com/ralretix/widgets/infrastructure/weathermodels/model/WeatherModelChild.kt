/*
 * Pairs a service name with up to two lists of coordinates, and each list is empty unless given.
 */
package com.ralretix.widgets.infrastructure.weathermodels.model

import com.google.android.gms.maps.model.LatLng

data class WeatherModelChild(
    val serviceName: String,
    val bounds: List<LatLng> = emptyList(),
    val secondSetOfBounds: List<LatLng> = emptyList()
)
