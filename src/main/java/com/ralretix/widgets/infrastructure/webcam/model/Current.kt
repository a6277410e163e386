/*
 * Maps the current webcam image's JSON timestamp and url, and either one may be null.
 */
package com.ralretix.widgets.infrastructure.webcam.model

import com.google.gson.annotations.SerializedName

data class Current(
    @SerializedName("timestamp") val timestamp: Long?,
    @SerializedName("url") val url: String?
)
