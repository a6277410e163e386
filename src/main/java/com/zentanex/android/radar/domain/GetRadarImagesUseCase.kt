package com.zentanex.android.radar.domain

const val RADAR_IMAGES_LENGTH = 12
const val RADAR_IMAGES_DEVIATION = 15 * 60 * 1000
/**
 * 30 minutes is 1,800,000 ms. The deviation is 15 minutes, or 900,000 ms.
 */
const val RADAR_IMAGES_STEP = 30 * 60 *1000

private const val TIMEOUT = 12000L
