package com.zentanex.android.satellite

private const val SATELLITE_IMAGE_PATH = "SatelliteImage"
/**
 * Zoom may go negative. The bounds run from -2 to 6.
 */
private const val SATELLITE_ZOOM_MIN = -2
private const val SATELLITE_ZOOM_MAX = 6
