package com.ralretix.widgets.webcamwidget

/**
 * File-private, so only code in this file can read it.
 */
private const val ANALYTICS_NAME = "webcam"
