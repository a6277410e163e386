package com.ralretix.widgets.infrastructure.webcam.service

import com.ralretix.widgets.infrastructure.webcam.model.WebcamUrls

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface WebcamService {
    /**
     * The Accept header value comes from each caller, and webcamId fills the path segment.
     */
    @GET("/webcams/v1.0/widget/archive/{webcamId}")
    suspend fun getWebcamUrls(
        @Header("Accept") acceptValue: String,
        @Path("webcamId") webcamId: String
    ): WebcamUrls
}
