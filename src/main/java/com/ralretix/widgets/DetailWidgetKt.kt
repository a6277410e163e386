/*
 * A private tag and two interval labels, plus the public detail analytics name.
 */
package com.ralretix.widgets

private const val WIDGET_TAG = "DetailWidget"

private const val THREE_HOURS = "three_hours"

private const val ONE_HOUR = "one_hour"

const val DETAIL_WIDGET_ANALYTICS_NAME = "detail"
