/*
 * One flow point that Gson reads from JSON, with its position under key lon rather than long, plus
 * nullable integer direction and intensity.
 */
package com.ralretix.widgets.infrastructure.radar.model.map

import com.google.gson.annotations.SerializedName

data class Flow(
    @SerializedName("lat")
    val lat: Double?,
    @SerializedName("lon")
    val lon: Double?,
    @SerializedName("direction")
    val direction: Int?,
    @SerializedName("intensity")
    val intensity: Int?
)
