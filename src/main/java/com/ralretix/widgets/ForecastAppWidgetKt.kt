/*
 * A private tag and two interval labels, plus the public forecast analytics name.
 */
package com.ralretix.widgets

private const val WIDGET_TAG = "ForecastAppWidget"

private const val THREE_HOURS = "three_hours"

private const val ONE_HOUR = "one_hour"

const val DAYS_WIDGET_ANALYTICS_NAME = "dayforecast"
