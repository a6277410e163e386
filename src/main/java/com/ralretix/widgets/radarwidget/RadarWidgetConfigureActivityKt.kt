package com.ralretix.widgets.radarwidget

private const val ANALYTICS_NAME = "radar"
private const val PREVIEW_IMAGE_ORIGINAL_SIZE = 1800
