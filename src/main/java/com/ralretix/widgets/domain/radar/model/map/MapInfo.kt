package com.ralretix.widgets.domain.radar.model.map

/**
 * labels may be empty, as in defaultMapInfo; image is always present. Lightning strikes and wind
 * arrows come with the map when the server sends them.
 */
data class MapInfo(
    val image: Image,
    val labels: List<Label>,
    val lightnings: List<Lightning> = emptyList(),
    val flows: List<Flow> = emptyList()
)
