/*
 * Top-level Gson model for map data, joining one Image with lists of lightnings and flows, while
 * labels stay untyped nested lists of Any.
 */
package com.ralretix.widgets.infrastructure.radar.model.map

import com.google.gson.annotations.SerializedName

data class MapInfo(
    @SerializedName("image")
    val image: Image?,
    @SerializedName("labels")
    val labels: List<List<Any>>?,
    @SerializedName("lightnings")
    val lightnings: List<Lightning>?,
    @SerializedName("flows")
    val flows: List<Flow>?
)
