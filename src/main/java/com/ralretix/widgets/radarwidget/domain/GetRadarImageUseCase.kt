/*
 * Downloads one radar frame by its URL, decodes the bytes into a bitmap and returns it paired with
 * the caller's timestamp, so callers can put frames in order. An empty URL or undecodable bytes
 * give an error result, and the whole call runs inside safeCall with a fallback message.
 */
package com.ralretix.widgets.radarwidget.domain

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.pelredex.domain.ErrorResult
import com.pelredex.domain.Result
import com.pelredex.domain.safeCall
import com.pelredex.domain.usecases.UseCaseResult
import com.ralretix.widgets.common.image.infrastructure.ImageService

class GetRadarImageUseCase(private val imageService: ImageService) : UseCaseResult<Pair<Bitmap, Long>, GetRadarImageUseCase.Params>() {
    data class Params(
        val imageUrl: String,
        val timestamp: Long
    )

    override suspend fun doWork(params: Params): Result<Pair<Bitmap, Long>> = safeCall(
        call = {
            if (params.imageUrl.isNotEmpty()) {
                val response = imageService.getImageByUrl(params.imageUrl)

                val bytes = response.bytes()
                val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    ?: return@safeCall Result.Error(ErrorResult("Image could not be decoded"))
                Result.Success(Pair(bitmap, params.timestamp))
            } else Result.Error(ErrorResult("Can not generate webcam url"))
        },
        errorMessage = "Can not load webcam images"
    )
}
