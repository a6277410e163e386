/*
 * One map image that Gson reads: its path, a Long timestamp, and its placement given by center,
 * topLeft and downRight coordinates, each nullable.
 */
package com.ralretix.widgets.infrastructure.radar.model.map

import com.google.gson.annotations.SerializedName

data class Image(
    @SerializedName("center")
    val center: Center?,
    @SerializedName("downRight")
    val downRight: DownRight?,
    @SerializedName("path")
    val path: String?,
    @SerializedName("timeStamp")
    val timeStamp: Long?,
    @SerializedName("topLeft")
    val topLeft: TopLeft?
)
