/*
 * Holds string constants: a widget type key and five widget type values.
 */
package com.ralretix.widgets

const val WIDGET_TYPE = "widget_type"

const val RADAR_WIDGET = "radar"
const val WEBCAM_WIDGET = "webcam"
const val SATELLITE_WIDGET = "satellite"
const val DAYS_WIDGET = "days"
const val DETAIL_WIDGET = "detail"
