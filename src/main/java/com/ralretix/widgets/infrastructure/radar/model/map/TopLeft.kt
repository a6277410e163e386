/*
 * Holds a nullable lat/long pair that Gson reads for an Image's topLeft field.
 */
package com.ralretix.widgets.infrastructure.radar.model.map

import com.google.gson.annotations.SerializedName

data class TopLeft(
    @SerializedName("lat")
    val lat: Double?,
    @SerializedName("long")
    val long: Double?
)
