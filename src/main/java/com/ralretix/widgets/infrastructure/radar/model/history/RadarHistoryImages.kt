/*
 * Top-level holder for the JSON "history" array of History items; the list itself may be null.
 */
package com.ralretix.widgets.infrastructure.radar.model.history

import com.google.gson.annotations.SerializedName

data class RadarHistoryImages(
    @SerializedName("history")
    val history: List<History>?
)
