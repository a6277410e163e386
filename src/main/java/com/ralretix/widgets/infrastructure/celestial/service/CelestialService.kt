/*
 * Retrofit endpoint that fetches celestial data for a coordinate pair, sending the Accept and
 * Accept-Language headers that the caller supplies.
 */
package com.ralretix.widgets.infrastructure.celestial.service

import com.ralretix.widgets.infrastructure.celestial.model.CelestialResponse

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface CelestialService {

    /**
     * Callers that omit cacheControl send max-age=2500000 seconds.
     */
    @GET("/node/celestial/{lat}/{lon}")
    suspend fun getCelestialData(
        @Path("lat") latitude: String,
        @Path("lon") longitude: String,
        @Header("Accept") acceptValue: String,
        @Header("Accept-Language") langCode: String,
        @Header("Cache-Control") cacheControl: String = "max-age=2500000",
    ): CelestialResponse
}
