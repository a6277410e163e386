/*
 * Retrofit interface for the point-forecast endpoint of the remote weather API, used by
 * ForecastSourceImpl. Both calls return the raw ResponseBody, and callers turn its text into a
 * ForecastData. Retrofit leaves out any query parameter or header whose value is null, so a
 * missing token or language drops that part of the request.
 */
package com.ralretix.widgets.infrastructure.forecast.service

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

interface ForecastService {
    /**
     * Day-range call. It always asks for current conditions through includeNow=true and takes no
     * step parameter.
     */
    @GET("/forecast/point/{weatherModel}/v2.7/{lat}/{lon}?includeNow=true&source=andayswidget")
    suspend fun getDaysForecast(
        @Path("weatherModel") weatherModel: String?,
        @Path("lat") lat: String,
        @Path("lon") lon: String,
        @Query("token2") token: String?,
        @Query("lang") lang: String?,
        @Query("av") appVersion: String,
        @Header("Accept") acceptValue: String,
        @Header("Accept-Language") language: String?,
        @Header("Cache-Control") cacheControl: String = "max-age=7200, max-stale=7200"
    ): ResponseBody

    /**
     * Unlike the day call, this one takes a step value in the query, and callers pass 1 or 3.
     * Cache-Control defaults to 7200 seconds, so OkHttp may serve a cached copy up to two hours
     * old.
     */
    @GET("/forecast/point/{weatherModel}/v2.7/{lat}/{lon}?source=andetailwidget")
    suspend fun getDetailForecast(
        @Path("weatherModel") weatherModel: String?,
        @Path("lat") lat: String,
        @Path("lon") lon: String,
        @Query("token2") token: String?,
        @Query("step") step: Int,
        @Query("lang") lang: String?,
        @Query("av") appVersion: String,
        @Header("Accept") acceptValue: String,
        @Header("Accept-Language") language: String?,
        @Header("Cache-Control") cacheControl: String = "max-age=7200, max-stale=7200"
    ): ResponseBody
}
