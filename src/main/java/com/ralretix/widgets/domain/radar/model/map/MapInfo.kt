package com.ralretix.widgets.domain.radar.model.map

/**
 * labels may be empty, as in defaultMapInfo; image is always present.
 */
data class MapInfo(
    val image: Image,
    val labels: List<Label>
)
