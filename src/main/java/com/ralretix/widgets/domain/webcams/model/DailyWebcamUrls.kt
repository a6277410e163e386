/*
 * Holds one webcam URL together with a timestamp stored as a Long.
 */
package com.ralretix.widgets.domain.webcams.model

data class DailyWebcamUrls(val url: String, val timestamp: Long)
