package com.ralretix.widgets.data.webcams.source

import com.pelredex.domain.Result
import com.ralretix.widgets.domain.webcams.model.WebcamResult

/**
 * Provides webcam urls
 */
interface WebcamUrlSource {
    /**
     * Provides webcam urls
     * @param webcamId webcam id to select images
     * @param widgetId widget id needed to store parameters for further usage
     * @param is24h is 24h time format
     * @param appVersion application version code
     * @param widgetTypeId widget type id
     * @param lat latitude of the point whose nearest webcam is shown when webcamId is "-1"
     * @param lon longitude of that point
     * @return WebcamResult of webcam specific data
     */
    suspend fun getWebcamUrls(webcamId: String, widgetId: Int,
                              is24h: Boolean, appVersion: Int, widgetTypeId:Int,
                              lat: Double? = null, lon: Double? = null): Result<WebcamResult>
}
