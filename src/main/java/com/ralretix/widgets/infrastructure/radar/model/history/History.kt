/*
 * One radar history item mapped by Gson from the keys path, status, ts and lightnings; every field
 * is nullable, and lightnings also defaults to null when a Kotlin caller omits it.
 */
package com.ralretix.widgets.infrastructure.radar.model.history

import com.google.gson.annotations.SerializedName

data class History(
    @SerializedName("path")
    val path: String?,
    @SerializedName("status")
    val status: String?,
    @SerializedName("ts")
    val ts: Long?,
    @SerializedName("lightnings")
    val lightnings: List<Lightning>? = null
)
