/*
 * A private tag and the public analytics name for the radar widget.
 */
package com.ralretix.widgets

private const val WIDGET_TAG = "RadarWidget"

const val RADAR_WIDGET_ANALYTICS_NAME = "radar"
