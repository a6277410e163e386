/*
 * Holds one entry of the day list in WebcamUrls: a timestamp and a url, both nullable.
 */
package com.ralretix.widgets.infrastructure.webcam.model

import com.google.gson.annotations.SerializedName

data class Day(
    @SerializedName("timestamp") val timestamp: Long?,
    @SerializedName("url") val url: String?
)
