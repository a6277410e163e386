/*
 * Holds one archived webcam frame as a timestamp and an image url, and either one may be null.
 */
package com.ralretix.widgets.infrastructure.webcam.model

import com.google.gson.annotations.SerializedName

data class WebcamArchiveFrame(
    @SerializedName("timestamp") val timestamp: Long?,
    @SerializedName("url") val url: String?
)
