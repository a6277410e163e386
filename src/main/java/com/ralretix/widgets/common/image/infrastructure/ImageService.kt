package com.ralretix.widgets.common.image.infrastructure

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Url

interface ImageService {
    /**
     * Get image from the URL and returns it as a response body.
     *
     * @param imageUrl - full URL address to the image.
     * @return response body.
     */
    @GET
    suspend fun getImageByUrl(@Url imageUrl: String): ResponseBody
}
