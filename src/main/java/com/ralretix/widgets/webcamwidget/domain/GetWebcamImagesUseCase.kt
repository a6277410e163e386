/*
 * Loads a webcam's images for a widget. It looks up the webcam's URLs, sends an analytics refresh
 * event when a name is given, then fetches either the single daily image or the last twelve images
 * through GetWebcamImageUseCase. In the multi-image path, two coroutines each load half of the
 * images into one shared list, which is then sorted by timestamp. The call succeeds with whatever
 * images loaded, and fails only when none did.
 */
package com.ralretix.widgets.webcamwidget.domain

import android.graphics.Bitmap

import com.pelredex.domain.ErrorResult
import com.pelredex.domain.Result
import com.pelredex.domain.usecases.UseCaseResult
import com.ralretix.widgets.common.AnalyticsConstants
import com.ralretix.widgets.domain.analytics.usecase.SendAnalyticsDataUseCase
import com.ralretix.widgets.domain.webcams.model.DailyWebcamUrls
import com.ralretix.widgets.domain.webcams.usecase.GetWebcamUrlsUseCase
import com.ralretix.widgets.domain.widgets.usecase.GetWidgetSizeUseCase
import com.ralretix.widgets.utils.Other

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

private const val NUMBER_OF_IMAGES = 12

class GetWebcamImagesUseCase(
    private val getWebcamUrls: GetWebcamUrlsUseCase,
    private val getWebcamImage: GetWebcamImageUseCase,
    private val sendAnalyticsDataUseCase: SendAnalyticsDataUseCase,
    private val getWidgetSize: GetWidgetSizeUseCase
) : UseCaseResult<List<Pair<Bitmap, Long>>, GetWebcamImagesUseCase.Params>() {

    override suspend fun doWork(params: Params): Result<List<Pair<Bitmap, Long>>> {
        val responseList = ArrayList<Pair<Bitmap, Long>>()
        val webcamUrls = getWebcamUrls.invoke(
            GetWebcamUrlsUseCase.Params(params.webcamId, params.widgetId, params.is24h, params.appVersion, 5, params.lat, params.lon)
        )
        // On a failed lookup, getOrNull leaves this null. The Result itself stays in webcamUrls so
        // that its error can be returned at the end.
        val webcamUrlsResult = webcamUrls.getOrNull()

        //analytics
        if (webcamUrlsResult != null && params.analyticsName != null) {
            val isNewDataText = if (webcamUrlsResult.areDataNew) "got_new_data" else "no_new_data"
            val refreshType = if (params.manual) "manual" else "automatic"
            val widgetSize = getWidgetSize(params.widgetId)
            val is24hText = AnalyticsConstants.get24hourString(params.is24h)
            val themeText = AnalyticsConstants.getThemeString(params.theme)
            val animationText = AnalyticsConstants.getAnimationString(params.shouldLoadAll)
            // The event is sent only when the lookup succeeded and a name is set. It reads like
            // widget/<name>/refresh/manual/got_new_data/<size>/<theme>/w_id_<webcamId>/<24h>/<animation>.
            var eventName = "widget/" + params.analyticsName + "/refresh"
            eventName += "/" + refreshType
            eventName += "/" + isNewDataText
            eventName += "/" + widgetSize.toString()
            eventName += "/" + themeText
            eventName += "/" + "w_id_" + params.webcamId
            eventName += "/" + is24hText
            eventName += "/" + animationText
            sendAnalyticsDataUseCase(
                SendAnalyticsDataUseCase.Params(
                    eventName,
                    params.appVersionName,
                    Other.langCode,
                    params.screenWidth,
                    params.screenHeight,
                    false
                )
            )
        }

        // The single-image path is taken unless shouldLoadAll is set and the lookup returned a
        // non-empty list. Without a lookup result, the URL falls back to "" and the timestamp to
        // -1, so that load fails.
        if (!params.shouldLoadAll || webcamUrlsResult == null || webcamUrlsResult.webcamUrls == null || webcamUrlsResult.webcamUrls.isNullOrEmpty()) {
            val webcamImageResult = getWebcamImage.invoke(
                GetWebcamImageUseCase.Params(
                    webcamUrlsResult?.dailyWebcamUrl?.url ?: "",
                    params.webcamId,
                    webcamUrlsResult?.dailyWebcamUrl?.timestamp ?: -1
                )
            ).getOrNull()
            webcamImageResult?.let { responseList.add(it) }
        } else {
            //for webcams with multiple images load the last ones concurrently in two parts
            val imagesToRemove: List<DailyWebcamUrls> = webcamUrlsResult.webcamUrls!!.takeLast(12)
            val imagesListFirstPart = imagesToRemove.take(6)
            val imagesListSecondPart = imagesToRemove.minus(imagesListFirstPart.toSet())
            // coroutineScope returns only after both launched loads finish, so the list is
            // complete before it is sorted and returned.
            coroutineScope {
                launch {
                    loadWebcamImages(
                        imagesListFirstPart,
                        params.webcamId,
                        responseList
                    )
                }
                launch {
                    loadWebcamImages(
                        imagesListSecondPart,
                        params.webcamId,
                        responseList
                    )
                }
            }
            // Loads can finish in any order, so the pairs are put back in ascending order of their
            // timestamp.
            if (responseList.size > 1) {
                responseList.sortBy { it.second }
            }
        }
        // An empty list, from all loads failing, is reported as an error: the URL lookup's own, if it
        // failed.
        return if (responseList.isNotEmpty()) Result.Success(responseList)
        else Result.Error(webcamUrls.errorOrNull() ?: ErrorResult("Can not load webcam images"))
    }

    /**
     * Loads each URL in turn and appends each bitmap that loaded. Failed loads are dropped without
     * notice, so the list can end up shorter than setOfImages.
     */
    suspend fun loadWebcamImages(
        setOfImages: List<DailyWebcamUrls>,
        webcamId: String,
        resultArray: ArrayList<Pair<Bitmap, Long>>
    ) {
        setOfImages.forEach { imageUrl: DailyWebcamUrls ->
            val bitmapResult = getWebcamImage.invoke(
                GetWebcamImageUseCase.Params(
                    imageUrl.url,
                    webcamId,
                    imageUrl.timestamp
                )
            ).getOrNull()
            // Both parts add to the one list at once, so each add holds its lock.
            bitmapResult?.let { synchronized(resultArray) { resultArray.add(it) } }
        }
    }

    /**
     * shouldLoadAll chooses the multi-image path and is also reported as the animation text. lat
     * and lon default to null and are only passed on to the URL lookup.
     */
    data class Params(
        val webcamId: String,
        val widgetId: Int,
        val shouldLoadAll: Boolean,
        val is24h: Boolean,
        val manual: Boolean,
        val analyticsName: String?,
        val appVersionName: String,
        val theme: Int,
        val screenWidth: Int,
        val screenHeight: Int,
        val appVersion: Int,
        val lat: Double? = null,
        val lon: Double? = null
    )
}
