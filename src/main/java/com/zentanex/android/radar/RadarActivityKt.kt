package com.zentanex.android.radar

private const val RADAR_IMAGE_PATH = "RadarImage"
/**
 * Zoom bounds run from -2 to 6, so zoom levels below zero occur.
 */
private const val RADAR_ZOOM_MAX = 6
private const val RADAR_ZOOM_MIN = -2
