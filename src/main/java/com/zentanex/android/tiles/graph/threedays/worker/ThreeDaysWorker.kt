package com.zentanex.android.tiles.graph.threedays.worker

/**
 * Name for this tile, private to this file.
 */
private const val ANALYTICS_NAME = "threeDaysTile"
