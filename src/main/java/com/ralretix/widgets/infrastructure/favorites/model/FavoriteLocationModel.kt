package com.ralretix.widgets.infrastructure.favorites.model

import com.google.gson.annotations.SerializedName as u75

/**
 * Every field is nullable and defaulted, so a no-argument constructor exists and callers must
 * null-check each value.
 */
data class FavoriteLocationModel(
    @field:u75("id") val id: String? = null,
    @field:u75("lat") val lat: Double? = null,
    @field:u75("lon") val lon: Double? = null,
    @field:u75("title") val title: String? = null,
    @field:u75("type") val type: String? = null,
    @field:u75("webcamId") val webCamId: Int? = null,
    @field:u75("icao") val icao: String? = null,
    @field:u75("stationId") val stationId: String? = null,
    @field:u75("region") val region: String? = null,
    @field:u75("country") val country: String? = null
)
