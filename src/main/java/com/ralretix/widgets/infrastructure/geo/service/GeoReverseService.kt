/*
 * Retrofit declaration for reverse geocoding. Latitude and longitude become path segments and lang
 * becomes a query parameter. The fixed Cache-Control header accepts a cached answer up to 2500000
 * seconds old.
 */
package com.ralretix.widgets.infrastructure.geo.service

import com.ralretix.widgets.infrastructure.geo.model.GeoReverseResponse

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface GeoReverseService {
    @Headers("Cache-Control: max-age=2500000")
    @GET("/reverse/v3/{lat}/{lon}/12")
    suspend fun getDataByLocation(
        @Path("lat") latitude: String?,
        @Path("lon") longitude: String?,
        @Query("lang") lang: String?,
        @Header("Accept-Language") acceptLanguage: String?,
        @Header("Accept") accept: String?
    ): GeoReverseResponse
}
