/*
 * Defines the log tag used by RadarSourceImpl's debug logging.
 */
package com.ralretix.widgets.infrastructure.radar.source

internal const val TAG = "RadarSourceImpl"
