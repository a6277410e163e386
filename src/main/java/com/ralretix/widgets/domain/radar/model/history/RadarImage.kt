/*
 * Describes one radar image by its path, render status and timestamp.
 */
package com.ralretix.widgets.domain.radar.model.history

import com.ralretix.widgets.domain.radar.model.RadarImageStatus

data class RadarImage(
    val path: String,
    val status: RadarImageStatus,
    val timestamp: Long
)
