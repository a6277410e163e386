/*
 * Fetches a radar history list and downloads its frames, returning bitmaps with their timestamps
 * sorted oldest first. doWork drops the frame already on screen, splits the rest into two halves
 * and runs loadRadarImages on each in its own coroutine. Both halves append through downloadImage
 * to one shared list guarded by a lock. Within each half, frames marked RENDERED are fetched
 * first, and if any others remain it waits 12 seconds before fetching those too.
 */
package com.ralretix.widgets.radarwidget.domain

import android.graphics.Bitmap
import com.pelredex.domain.ErrorResult
import com.pelredex.domain.Result
import com.pelredex.domain.usecases.UseCaseResult
import com.ralretix.widgets.domain.radar.model.RadarImageStatus
import com.ralretix.widgets.domain.radar.model.RadarType
import com.ralretix.widgets.domain.radar.model.history.RadarImage
import com.ralretix.widgets.domain.radar.usecase.GetRadarHistoryImagesUseCase
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private const val TIMEOUT = 12_000L
private const val RADAR_IMAGES_DEVIATION = 15 * 60 * 1000 // 900_000
private const val RADAR_IMAGES_STEP = 30 * 60 * 1000 // 1_800_000
private const val RADAR_IMAGES_LENGTH = 12

class GetRadarImagesUseCase(
    private val getRadarImages: GetRadarHistoryImagesUseCase,
    private val getRadarImage: GetRadarImageUseCase
) : UseCaseResult<List<Pair<Bitmap, Long>>, GetRadarImagesUseCase.Params>() {

    /**
     * A null history result or a null image list leaves resultArray empty, which still returns
     * Success with an empty list rather than an error.
     */
    override suspend fun doWork(params: Params): Result<List<Pair<Bitmap, Long>>> {
        val resultArray = ArrayList<Pair<Bitmap, Long>>()
        getRadarImages.invoke(
            GetRadarHistoryImagesUseCase.Params(
                params.widgetId,
                params.radarType,
                params.language,
                params.lat,
                params.lon,
                1800000,
                900000,
                12,
                params.appVersion,
                3
            )
        ).getOrNull()?.apply {
            this.radarImages?.apply {
                // skip the image the widget is currently showing
                val setOfImages = this.filter {
                    !(it.path == params.currentImagePath &&
                            it.timestamp == params.currentImageTimestamp)
                }
                // The half is measured from the unfiltered size: with 12 history images and one
                // skipped, 11 remain, take(6) gives the first six and the second half gets the
                // other five.
                val firstSetOfImages = setOfImages.take(this.size / 2)
                val secondSetOfImages = setOfImages - firstSetOfImages.toSet()
                // Load both halves in parallel and wait for both to finish.
                coroutineScope {
                    launch { loadRadarImages(firstSetOfImages, resultArray) }
                    launch { loadRadarImages(secondSetOfImages, resultArray) }
                }
            }
        }
        return try {
            // sort image layers to preserve radar animation correct order
            if (resultArray.size > 1) resultArray.sortBy { it.second }
            Result.Success(resultArray)
        } catch (e: NullPointerException) {
            Result.Error(ErrorResult("Can not load radar images"))
        }
    }

    internal suspend fun loadRadarImages(
        setOfImages: List<RadarImage>,
        resultArray: ArrayList<Pair<Bitmap, Long>>
    ) {
        val setOfRenderedImages = setOfImages.filter { it.status == RadarImageStatus.RENDERED }
        // Subtracting a set keeps the remaining images in their original list order.
        val setOfNotRenderedImages = setOfImages - setOfRenderedImages.toSet()
        setOfRenderedImages.forEach { radarImage ->
            downloadImage(radarImage, resultArray)
        }
        if (setOfNotRenderedImages.isEmpty()) return
        // give the server time to render the remaining images
        delay(12000L)

        setOfNotRenderedImages.forEach { radarImage ->
            downloadImage(radarImage, resultArray)
        }
    }

    private suspend fun downloadImage(
        radarImage: RadarImage, resultArray: ArrayList<Pair<Bitmap, Long>>
    ) {
        // The path is passed as the image URL, so an image with an empty path comes back as an
        // error and is left out of the list.
        val radarShdRmHash = radarImage.path
        getRadarImage.invoke(
            GetRadarImageUseCase.Params(
                radarShdRmHash, radarImage.timestamp
            )
        ).getOrNull()?.apply {
            // A failed download is dropped, so the list can be shorter than the history or empty.
            // Both halves add to the one list at once, so each add holds its lock.
            synchronized(resultArray) { resultArray.add(this) }
        }
    }


    /**
     * An image is skipped only when both currentImagePath and currentImageTimestamp equal its own
     * path and timestamp.
     */
    data class Params(
        val radarType: RadarType,
        val lat: Double,
        val lon: Double,
        val widgetId: Int,
        val language: String,
        val currentImagePath: String?,
        val currentImageTimestamp: Long?,
        val appVersion: Int
    )
}
