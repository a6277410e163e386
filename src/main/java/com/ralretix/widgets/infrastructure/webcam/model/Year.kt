/*
 * Gson-mapped pair of nullable timestamp and url, read from JSON keys.
 */
package com.ralretix.widgets.infrastructure.webcam.model

import com.google.gson.annotations.SerializedName

data class Year(
    @SerializedName("timestamp")
    val timestamp: Long?,
    @SerializedName("url")
    val url: String?
)
