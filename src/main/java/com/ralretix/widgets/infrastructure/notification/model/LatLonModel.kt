/*
 * A lat and lon pair whose Gson annotations bind each field to the JSON key of the same name.
 */
package com.ralretix.widgets.infrastructure.notification.model

import com.google.gson.annotations.SerializedName

data class LatLonModel(
    @SerializedName("lat")
    val lat: Double,
    @SerializedName("lon")
    val lon: Double
)
