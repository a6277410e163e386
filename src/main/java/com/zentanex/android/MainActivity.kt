package com.zentanex.android

/**
 * Unlike the constants below, this one is public and visible outside this file.
 */
const val NOTIFICATION_ACTION = "windyNotificationAction"
private const val MIN_SHORTCUTS_COUNT = 1
private const val ALL_SHORTCUTS_COUNT = 3
private const val SATELLITE = "satellite"
private const val RADAR = "radar"
private const val FAVORITES = "favs"
