/*
 * One lightning strike that Gson reads, with nullable lat, lon and a Long ts.
 */
package com.ralretix.widgets.infrastructure.radar.model.map

import com.google.gson.annotations.SerializedName

data class Lightning(
    @SerializedName("lat")
    val lat: Double?,
    @SerializedName("lon")
    val lon: Double?,
    @SerializedName("ts")
    val ts: Long?
)
