/*
 * Gson model of a geolocation reply with a city and the ll number list.
 */
package com.ralretix.widgets.infrastructure.geo.model

import com.google.gson.annotations.SerializedName

data class GeoLocationResponse(
    @field:SerializedName("city") val city: String? = null,
    @field:SerializedName("ll") val latLonList: List<Double>? = null
)
