/*
 * Downloads one webcam image through ImageService, decodes it into a Bitmap and pairs it with the
 * caller's timestamp. An empty URL or bytes that cannot be decoded come back as an error Result
 * from inside safeCall.
 */
package com.ralretix.widgets.webcamwidget.domain

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.pelredex.domain.ErrorResult
import com.pelredex.domain.Result
import com.pelredex.domain.safeCall
import com.pelredex.domain.usecases.UseCaseResult
import com.ralretix.widgets.common.image.infrastructure.ImageService

class GetWebcamImageUseCase(private val imageService: ImageService) :
    UseCaseResult<Pair<Bitmap, Long>, GetWebcamImageUseCase.Params>() {

    override suspend fun doWork(params: Params): Result<Pair<Bitmap, Long>> =
        safeCall({
            // The URL is checked before any request is made. GetWebcamImagesUseCase passes an
            // empty string here when the lookup gave no daily URL.
            if (params.imageUrl.isEmpty()) {
                return@safeCall Result.Error(ErrorResult("Image URL is empty"))
            }

            val imageBytes = imageService.getImageByUrl(params.imageUrl).bytes()
            // decodeByteArray returns null for bytes it cannot decode, and that null becomes an
            // error Result instead of a crash.
            val bitmap: Bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                ?: return@safeCall Result.Error(ErrorResult("Image could not be decoded"))
            Result.Success(
                Pair(
                    bitmap,
                    params.timestamp
                )
            )
        }, "Can not load webcam images")

    data class Params(
        val imageUrl: String,
        val webcamId: String,
        val timestamp: Long
    )
}
