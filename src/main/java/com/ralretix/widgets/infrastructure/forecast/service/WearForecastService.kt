/*
 * Retrofit interface for the Wear OS variant of the detail forecast request. It has the same point
 * path and step query as the widget detail call, but it reports source=wearos, asks for current
 * conditions and requires a non-null weather model.
 */
package com.ralretix.widgets.infrastructure.forecast.service

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

interface WearForecastService {
    @GET("/forecast/point/{weatherModel}/v2.7/{lat}/{lon}?includeNow=true&source=wearos")
    suspend fun getDetailForecast(
            @Path("weatherModel") weatherModel: String,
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
