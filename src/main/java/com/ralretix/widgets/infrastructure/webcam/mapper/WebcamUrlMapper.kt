/*
 * Turns the service's webcam URL response into the current frame plus a list of frames, taken from
 * the day series when is24h is set and from the month series otherwise. Null entries, and entries
 * without a URL or timestamp, are skipped while order is kept, and a missing series gives an empty
 * list.
 */
package com.ralretix.widgets.infrastructure.webcam.mapper

import com.ralretix.widgets.domain.webcams.model.DailyWebcamUrls
import com.ralretix.widgets.infrastructure.webcam.model.WebcamUrls

internal fun WebcamUrls.toDailyWebcamUrls(is24h: Boolean): Pair<DailyWebcamUrls, List<DailyWebcamUrls>> {
    val urlsList = mutableListOf<DailyWebcamUrls>()
    if (is24h) {
        day?.forEach {
            val url = it?.url ?: return@forEach
            val timestamp = it.timestamp ?: return@forEach
            urlsList.add(DailyWebcamUrls(url, timestamp))
        }
    } else {
        month?.forEach {
            val url = it?.url ?: return@forEach
            val timestamp = it.timestamp ?: return@forEach
            urlsList.add(DailyWebcamUrls(url, timestamp))
        }
    }
    val currentUrl = current?.url
    val currentTimestamp = current?.timestamp
    // Falls back to an empty entry unless both URL and timestamp are present
    val currentUrls =
        if (currentUrl != null && currentTimestamp != null) DailyWebcamUrls(currentUrl, currentTimestamp)
        else DailyWebcamUrls("", -1L)
    // The first value is the current frame and the second is the chosen series.
    return currentUrls to urlsList
}
