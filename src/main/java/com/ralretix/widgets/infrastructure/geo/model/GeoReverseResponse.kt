/*
 * Gson model of a reverse-geocoding reply that holds place names from suburb up to country, and
 * each one is null when its key is absent.
 */
package com.ralretix.widgets.infrastructure.geo.model

import com.google.gson.annotations.SerializedName

data class GeoReverseResponse(
    @field:SerializedName("suburb") val suburb: String? = null,
    @field:SerializedName("city") val city: String? = null,
    @field:SerializedName("county") val county: String? = null,
    @field:SerializedName("district") val district: String? = null,
    @field:SerializedName("country") val country: String? = null,
)
