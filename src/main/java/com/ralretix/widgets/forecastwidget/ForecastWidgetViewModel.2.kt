package com.ralretix.widgets.forecastwidget

/**
 * Log tag for messages from this file; private to it.
 */
private const val TAG = "ForecastWidgetViewModel"
