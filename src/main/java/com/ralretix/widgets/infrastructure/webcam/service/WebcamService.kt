/*
 * Retrofit interface with two suspend GET calls to a webcam widget API. One fetches the archive
 * URLs of one webcam, whose id is put into the path. The other lists webcams around a coordinate,
 * passed as query parameters. Each call sends the Accept header value the caller gives.
 */
package com.ralretix.widgets.infrastructure.webcam.service

import com.ralretix.widgets.infrastructure.webcam.model.WebcamUrls
import com.ralretix.widgets.infrastructure.webcam.model.WebcamWidgetResponse

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

interface WebcamService {
    /**
     * The webcamId string replaces the {webcamId} segment of the path.
     */
    @GET("/webcams/v1.0/widget/archive/{webcamId}")
    suspend fun getWebcamUrls(
        @Header("Accept") acceptValue: String,
        @Path("webcamId") webcamId: String
    ): WebcamUrls

    /**
     * The webcams nearest to a point, at most limit of them within radius kilometres, nearest first.
     */
    @GET("/webcams/v1.0/widget/nearby")
    suspend fun getNearbyWebcams(
        @Header("Accept") acceptValue: String,
        @Query("lat") lat: Double,
        @Query("lon") lon: Double,
        @Query("lang") lang: String,
        @Query("limit") limit: Int,
        @Query("radius") radius: Int
    ): List<WebcamWidgetResponse>
}
