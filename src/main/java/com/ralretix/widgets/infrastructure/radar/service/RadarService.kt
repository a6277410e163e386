/*
 * Declares suspending Retrofit calls that fetch widget map info and image histories, for either
 * radar or a satellite type given as a path segment. Every call takes the Accept header value and
 * latitude and longitude as strings. Each call also has a source query that defaults to
 * "androidwidget", and the calls must run inside a coroutine.
 */
package com.ralretix.widgets.infrastructure.radar.service

import com.ralretix.widgets.infrastructure.radar.model.history.RadarHistoryImages
import com.ralretix.widgets.infrastructure.radar.model.map.MapInfo
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

interface RadarService {

    @GET("/widget/radar")
    suspend fun getMapInfo(
        @Header("Accept") acceptValue: String,
        @Query("lat") lat: String,
        @Query("long") lon: String,
        @Query("source") source: String = "androidwidget"
    ): MapInfo

    /**
     * Kotlin prefers the overload that needs no default values, so four positional strings pick
     * the radar call above and send the fourth string as source; use named arguments to reach this
     * one.
     */
    @GET("/widget/satellite/{type}")
    suspend fun getMapInfo(
        @Header("Accept") acceptValue: String,
        @Path("type") type: String,
        @Query("lat") lat: String,
        @Query("long") lon: String,
        @Query("source") source: String = "androidwidget"
    ): MapInfo

    /**
     * Retrofit leaves out the lang query when language is null, and length is sent under the query
     * key lenght.
     */
    @GET("/widget/history/radar")
    suspend fun getRadarImages(
        @Header("Accept") acceptValue: String,
        @Query("lang") language: String?,
        @Query("lat") lat: String,
        @Query("long") lon: String,
        @Query("step") step: Int,
        @Query("deviation") deviation: Int,
        @Query("lenght") length: Int,
        @Query("theftProtection") theftProtection: Int = 0,
        @Query("source") source: String = "androidwidget"
    ): RadarHistoryImages

    @GET("/widget/history/satellite/{type}")
    suspend fun getRadarImages(
        @Header("Accept") acceptValue: String,
        @Path("type") type: String,
        @Query("lang") language: String?,
        @Query("lat") lat: String,
        @Query("long") lon: String,
        @Query("step") step: Int,
        @Query("deviation") deviation: Int,
        @Query("lenght") length: Int,
        @Query("theftProtection") theftProtection: Int = 0,
        @Query("source") source: String = "androidwidget"
    ): RadarHistoryImages
}
