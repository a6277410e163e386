/*
 * Declares the Retrofit endpoint that fetches the radar minifest as a raw response body.
 */
package com.ralretix.widgets.infrastructure.minifest.service

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Header

interface MinifestService {
    /**
     * Callers pass Accept and language; the Cache-Control header has a default.
     */
    @GET("/radar2/composite/minifest2.json")
    suspend fun getMinifest(
        @Header(HEADER_ACCEPT) acceptValue: String,
        @Header(HEADER_ACCEPT_LANGUAGE) language: String,
        @Header(HEADER_CACHE_CONTROL) cacheControl: String = "max-age=57600, max-stale=7200",
    ): ResponseBody
}
