package com.zentanex.android.satellite

/**
 * This counts hours, not milliseconds.
 */
private const val ONE_HOUR = 1L
