/*
 * Downloads one image through ImageService, decodes its bytes into a Bitmap and returns it paired
 * with the timestamp from Params, which passes through unchanged. An empty URL and bytes that do
 * not decode each give a Result.Error, and the download and decode both run inside safeCall.
 */
package com.zentanex.android.radar.domain

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.pelredex.domain.ErrorResult
import com.pelredex.domain.Result
import com.pelredex.domain.safeCall
import com.pelredex.domain.usecases.UseCaseResult
import com.zentanex.android.image.ImageService

class GetRadarImageUseCase(
    private val imageService: ImageService
) : UseCaseResult<Pair<Bitmap, Long>, GetRadarImageUseCase.Params>() {

    override suspend fun doWork(params: Params): Result<Pair<Bitmap, Long>> {
        return safeCall({
            if (params.imageUrl.isEmpty()) {
                return@safeCall Result.Error(ErrorResult("Can not generate webcam url"))
            }

            val bytes = imageService.getImageByUrl(params.imageUrl).bytes()
            // BitmapFactory returns null, not an exception, for bytes it cannot decode, hence the
            // elvis.
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                ?: return@safeCall Result.Error(ErrorResult("Image could not be decoded"))
            Result.Success(
                Pair(
                    bitmap,
                    params.timestamp
                )
            )
        }, "Can not load webcam images")
    }

    data class Params(
        val imageUrl: String,
        val timestamp: Long
    )
}
