/*
 * Holds one saved favorite location as Gson reads it from JSON or writes it to JSON, and every
 * field is optional.
 */
package com.ralretix.widgets.infrastructure.favorites.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so Kotlin generates a no-argument constructor for Gson to
 * call, and the JSON key webcamId fills webCamId.
 */
data class FavoriteLocationModel(
    @field:SerializedName("id") val id: String? = null,
    @field:SerializedName("lat") val lat: Double? = null,
    @field:SerializedName("lon") val lon: Double? = null,
    @field:SerializedName("title") val title: String? = null,
    @field:SerializedName("type") val type: String? = null,
    @field:SerializedName("webcamId") val webCamId: Int? = null,
    @field:SerializedName("icao") val icao: String? = null,
    @field:SerializedName("stationId") val stationId: String? = null,
    @field:SerializedName("region") val region: String? = null,
    @field:SerializedName("country") val country: String? = null
)
