package com.ralretix.widgets.radarwidget.domain

private const val TIMEOUT = 12_000L
/**
 * Milliseconds: 15 minutes here, and 30 minutes for the step.
 */
private const val RADAR_IMAGES_DEVIATION = 15 * 60 * 1000 // 900_000
private const val RADAR_IMAGES_STEP = 30 * 60 * 1000 // 1_800_000
private const val RADAR_IMAGES_LENGTH = 12
