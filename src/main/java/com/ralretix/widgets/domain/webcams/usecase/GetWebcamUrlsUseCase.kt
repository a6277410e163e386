/*
 * Fetches webcam URLs for a widget by handing every parameter to WebcamUrlRepository and returning
 * its Result as is.
 */
package com.ralretix.widgets.domain.webcams.usecase

import com.pelredex.domain.Result
import com.pelredex.domain.usecases.UseCaseResult
import com.ralretix.widgets.domain.webcams.model.WebcamResult
import com.ralretix.widgets.domain.webcams.repository.WebcamUrlRepository

class GetWebcamUrlsUseCase(
    private val webcamUrlRepository: WebcamUrlRepository
) : UseCaseResult<WebcamResult, GetWebcamUrlsUseCase.Params>() {

    /**
     * Suspends for the repository call; no error handling happens here, so whatever the Result
     * holds reaches the caller.
     */
    override suspend fun doWork(params: Params): Result<WebcamResult> {
        // Arguments are positional and widgetId, appVersion and widgetTypeId are all Int, so
        // reordering either side could silently swap values.
        return webcamUrlRepository.getWebcamUrls(
            params.webcamId,
            params.widgetId,
            params.is24h,
            params.appVersion,
            params.widgetTypeId,
            params.lat,
            params.lon
        )
    }

    /**
     * lat and lon are optional; left null, they reach the repository as null.
     */
    data class Params(
        val webcamId: String,
        val widgetId: Int,
        val is24h: Boolean,
        val appVersion: Int,
        val widgetTypeId: Int,
        val lat: Double? = null,
        val lon: Double? = null
    )

}
