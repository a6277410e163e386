/*
 * A private tag and the public analytics name for the satellite widget.
 */
package com.ralretix.widgets

private const val WIDGET_TAG = "SatelliteWidget"

const val SATELLITE_WIDGET_ANALYTICS_NAME = "satellite"
