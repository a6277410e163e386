package com.ralretix.widgets.webcamwidget.domain

/**
 * File-private, so only code in this file sees this count.
 */
private const val NUMBER_OF_IMAGES = 12
