/*
 * Gson model for a JSON object carrying a single "host" string.
 */
package com.zentanex.android.host

import com.google.gson.annotations.SerializedName

data class HostResponse(
    @SerializedName("host")
    val host: String,
)
