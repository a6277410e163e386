/*
 * A private tag and the public analytics name for the webcam widget.
 */
package com.ralretix.widgets

private const val WIDGET_TAG = "WebcamWidget"

const val WEBCAM_WIDGET_ANALYTICS_NAME = "webcam"
