/*
 * Serves the domain webcam repository by passing a webcam lookup, together with the widget and app
 * details and an optional position, straight to a WebcamUrlSource. Nothing is checked or cached
 * here, so a null lat or lon reaches the source as null.
 */
package com.ralretix.widgets.data.webcams.repository

import com.pelredex.domain.Result
import com.ralretix.widgets.data.webcams.source.WebcamUrlSource
import com.ralretix.widgets.domain.webcams.model.WebcamResult
import com.ralretix.widgets.domain.webcams.repository.WebcamUrlRepository

class WebcamUrlRepositoryImpl(
    private val webcamUrlSource: WebcamUrlSource
) : WebcamUrlRepository {
    
    override suspend fun getWebcamUrls(
        webcamId: String,
        widgetId: Int,
        is24h: Boolean,
        appVersion: Int,
        widgetTypeId: Int,
        lat: Double?,
        lon: Double?
    ): Result<WebcamResult> {
        // All arguments pass in order, and the source's Result is returned as is.
        return webcamUrlSource.getWebcamUrls(webcamId, widgetId, is24h, appVersion, widgetTypeId, lat, lon)
    }
}
