package com.ralretix.widgets.domain.radar.model.map

/**
 * Groups an image path and timestamp with its center, topLeft and downRight coordinates.
 */
data class Image(
    val center: Center,
    val downRight: DownRight,
    val path: String,
    val timeStamp: Long,
    val topLeft: TopLeft
)
