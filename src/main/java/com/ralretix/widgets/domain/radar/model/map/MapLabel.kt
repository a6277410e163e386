package com.ralretix.widgets.domain.radar.model.map

/**
 * Pairs label text with x and y positions and a text size.
 */
data class MapLabel(
    val title: String,
    val x: Double,
    val y: Double,
    val textSize: Float
)
