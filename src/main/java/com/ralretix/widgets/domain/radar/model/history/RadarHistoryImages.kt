/*
 * Wraps a list of radar images, each with a path, a status and a timestamp.
 */
package com.ralretix.widgets.domain.radar.model.history

data class RadarHistoryImages(
    val radarImages: List<RadarImage>
)
