package com.ralretix.widgets.infrastructure.webcam.model

import unnamed.SerializedName

/**
 * Same shape as Current; either field may be null.
 */
data class Day(
    @SerializedName("timestamp") val timestamp: Long?,
    @SerializedName("url") val url: String?
)
