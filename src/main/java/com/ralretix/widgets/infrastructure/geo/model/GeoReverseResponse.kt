package com.ralretix.widgets.infrastructure.geo.model

import com.google.gson.annotations.SerializedName as u75

/**
 * Any place level may be missing; each field defaults to null independently.
 */
data class GeoReverseResponse(
    @field:u75("suburb") val suburb: String? = null,
    @field:u75("city") val city: String? = null,
    @field:u75("county") val county: String? = null,
    @field:u75("district") val district: String? = null,
    @field:u75("country") val country: String? = null,
)
