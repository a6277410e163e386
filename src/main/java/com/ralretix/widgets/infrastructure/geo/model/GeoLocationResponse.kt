package com.ralretix.widgets.infrastructure.geo.model

import com.google.gson.annotations.SerializedName as u75

/**
 * Coordinates arrive as one list, possibly null; check its size before indexing.
 */
data class GeoLocationResponse(
    @field:u75("city") val city: String? = null,
    @field:u75("ll") val latLonList: List<Double>? = null
)
