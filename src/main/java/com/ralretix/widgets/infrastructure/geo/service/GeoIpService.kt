/*
 * Retrofit declaration for finding the caller's location by IP address. Its default Cache-Control
 * header accepts responses up to 7200 seconds old, stale ones included.
 */
package com.ralretix.widgets.infrastructure.geo.service

import com.ralretix.widgets.infrastructure.geo.model.GeoLocationResponse

import retrofit2.http.GET
import retrofit2.http.Header

interface GeoIpService {
    @GET("/node/umisteni")
    suspend fun getLocationByIp(
        @Header("Accept-Language") acceptLang: String,
        @Header("Accept") acceptValue: String,
        @Header("Cache-Control") cacheControl: String = "max-age=7200, max-stale=7200"
    ): GeoLocationResponse
}
