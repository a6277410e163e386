/*
 * Log tag used by the satellite widget view model's debug messages.
 */
package com.ralretix.widgets.satellitewidget

internal const val TAG = "SatelliteWidgetViewModel"
