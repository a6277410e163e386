/*
 * One lightning point whose lon, lat and ts are all nullable, each bound by Gson to the JSON key
 * of the same name.
 */
package com.ralretix.widgets.infrastructure.radar.model.history

import com.google.gson.annotations.SerializedName

data class Lightning(
    @SerializedName("lon")
    val lon: Double?,
    @SerializedName("lat")
    val lat: Double?,
    @SerializedName("ts")
    val ts: Long?
)
