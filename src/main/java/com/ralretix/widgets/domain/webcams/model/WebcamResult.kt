/*
 * Bundles one daily webcam URL, a list of further URLs, and a freshness flag.
 */
package com.ralretix.widgets.domain.webcams.model

data class WebcamResult(
    val areDataNew: Boolean,
    val dailyWebcamUrl: DailyWebcamUrls,
    val webcamUrls: List<DailyWebcamUrls>
)
