package com.ralretix.widgets.satellitewidget

/**
 * Size of the preview image before any scaling.
 */
private const val PREVIEW_IMAGE_ORIGINAL_SIZE = 1800

private const val ANALYTICS_NAME = "satellite"
