/*
 * Holds a nullable lat/long pair that Gson fills from JSON keys.
 */
package com.ralretix.widgets.infrastructure.radar.model.map

import com.google.gson.annotations.SerializedName

data class Center(
    @SerializedName("lat")
    val lat: Double?,
    @SerializedName("long")
    val long: Double?
)
