package com.zentanex.android.tiles.graph.fourdays.worker

/**
 * Name this tile is reported under in analytics; keep it stable.
 */
private const val ANALYTICS_NAME = "fourDaysTile"
