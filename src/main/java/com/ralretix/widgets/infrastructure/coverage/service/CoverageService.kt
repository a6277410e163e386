/*
 * Retrofit endpoint that returns the radar composite coverage JSON as an undecoded body.
 */
package com.ralretix.widgets.infrastructure.coverage.service

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Header

/**
 * Header names used by the annotations below.
 */
private const val HEADER_ACCEPT = "Accept"

private const val HEADER_CACHE_CONTROL = "Cache-Control"

internal interface CoverageService {

    /**
     * Callers that omit cacheControl send max-age=1000000.
     */
    @GET("/radar2/composite/coverage.json")
    suspend fun getCoverage(
        @Header(HEADER_ACCEPT) acceptValue: String,
        @Header(HEADER_CACHE_CONTROL) cacheControl: String = "max-age=1000000",
    ): ResponseBody
}
