/*
 * Retrofit GET whose whole target URL comes from the argument, returning the raw response body.
 */
package com.zentanex.android.image

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Url

interface ImageService {
	@GET
	suspend fun getImageByUrl(@Url imageUrl: String): okhttp3.ResponseBody
}
