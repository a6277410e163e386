/*
 * Builds a short set of extra radar frames. It asks GetRadarHistoryImagesUseCase for the frame
 * list, drops the frame already on screen, splits the rest into two halves and downloads each half
 * in its own coroutine through GetRadarImageUseCase. Both coroutines add into one shared list, and
 * once coroutineScope has waited for both, the list is sorted by timestamp. Each half contributes
 * at most numberOfImages RENDERED frames, so the default of 3 yields up to 6. Frames that fail to
 * download are dropped without an error.
 */
package com.zentanex.android.radar.domain

import android.graphics.Bitmap
import com.pelredex.domain.Result
import com.pelredex.domain.usecases.UseCaseResult
import com.ralretix.widgets.domain.radar.model.RadarImageStatus
import com.ralretix.widgets.domain.radar.model.RadarType
import com.ralretix.widgets.domain.radar.model.history.RadarImage
import com.ralretix.widgets.domain.radar.usecase.GetRadarHistoryImagesUseCase
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

const val RADAR_IMAGES_LENGTH = 12
/**
 * 15 minutes in milliseconds, the same value as the 900000 passed to the history request below.
 */
const val RADAR_IMAGES_DEVIATION = 15 * 60 * 1000
/**
 * 30 minutes in milliseconds, the same value as the 1800000 passed to the history request below.
 */
const val RADAR_IMAGES_STEP = 30 * 60 *1000

private const val TIMEOUT = 12000L

class GetRadarImagesUseCase(
    private val getRadarImages: GetRadarHistoryImagesUseCase,
    private val getRadarImage: GetRadarImageUseCase,
) : UseCaseResult<List<Pair<Bitmap, Long>>, GetRadarImagesUseCase.Params>() {

    override suspend fun doWork(params: Params): Result<List<Pair<Bitmap, Long>>> {
        val resultArray = arrayListOf<Pair<Bitmap, Long>>()

        val result =
            getRadarImages(
                GetRadarHistoryImagesUseCase.Params(
                    params.widgetId,
                    params.radarType,
                    params.language,
                    params.lat,
                    params.lon,
                    1800000,
                    900000,
                    12,
                    4300022,
                    9
                ),
            ).getOrNull()
        // The elvis returns an empty success only when the history call failed or had no image
        // list; otherwise the let block yields the last launched Job, which is never null.
        result?.radarImages?.let { images ->
            // Skip the image that is currently shown
            val filteredImages =
                images.filterNot {
                    it.path == params.currentImagePath && it.timestamp == params.currentImageTimestamp
                }
            // The split uses the unfiltered size: with 12 frames and one skipped, the first half
            // takes 6 of the 11 left and the second half gets 5.
            val firstSet = filteredImages.take(images.size / 2)
            // Subtraction removes by equality, so any frame equal to one in the first half is also
            // left out of the second.
            val secondSet = filteredImages - firstSet.toSet()
            coroutineScope {
                launch {
                    loadRadarImages(firstSet, resultArray, params.numberOfImages)
                }
                launch {
                    loadRadarImages(secondSet, resultArray, params.numberOfImages)
                }
            }
        } ?: return Result.Success(resultArray)

        if (resultArray.size > 1) {
            resultArray.sortBy { it.second }
        }
        return Result.Success(resultArray)
    }

    private suspend fun loadRadarImages(
        setOfImages: List<RadarImage>,
        resultArray: ArrayList<Pair<Bitmap, Long>>,
        numberOfImages: Int
    ) {
        // Only RENDERED frames are downloaded, oldest first and one after another within this
        // coroutine.
        val sortedImages =
            setOfImages.filter { it.status == RadarImageStatus.RENDERED }.sortedBy { it.timestamp }
        val remaining = setOfImages - sortedImages.toSet()
        for (i in sortedImages.take(numberOfImages)) {
            downloadImage(i, resultArray)
        }
    }

    private suspend fun downloadImage(
        radarImage: RadarImage,
        resultArray: ArrayList<Pair<Bitmap, Long>>
    ) {
        getRadarImage(
            GetRadarImageUseCase.Params(
                radarImage.path,
                radarImage.timestamp
            )
        )
            .getOrNull()?.let {
                resultArray.add(it)
            }
    }

    data class Params(
        val radarType: RadarType,
        val lat: Double,
        val lon: Double,
        val widgetId: Int,
        val language: String,
        val currentImagePath: String?,
        val currentImageTimestamp: Long?,
        val numberOfImages: Int = 3
    )
}
