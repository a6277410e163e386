/*
 * Declares the suspending source that fetches webcam URLs for one widget, wrapping the outcome in
 * a Result.
 */
package com.ralretix.widgets.domain.webcams.repository

import com.pelredex.domain.Result
import com.ralretix.widgets.domain.webcams.model.WebcamResult

interface WebcamUrlRepository {
    /**
     * lat and lon default to null, so callers may omit coordinates.
     */
    suspend fun getWebcamUrls(
        webcamId: String,
        widgetId: Int,
        is24h: Boolean,
        appVersion: Int,
        widgetTypeId: Int,
        lat: Double? = null,
        lon: Double? = null
    ): Result<WebcamResult>
}
