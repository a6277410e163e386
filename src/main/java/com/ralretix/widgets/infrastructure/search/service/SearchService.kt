/*
 * Declares the Retrofit search endpoint: lat, lon and query fill the URL path, lang, type and
 * theftProtection go as query parameters, and the suspending call returns the body parsed as
 * SearchResult.
 */
package com.ralretix.widgets.infrastructure.search.service

import com.ralretix.widgets.infrastructure.search.model.SearchResult
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

interface SearchService {
    /**
     * Because of the leading slash, this path replaces any path in the base URL and keeps only its
     * host.
     */
    @GET("/search/v4.0/{lat}/{lon}/{query}")
    suspend fun getLocations(
        @Header("Accept") acceptValue: String,
        @Path(Parameters.PARAMETER_LAT) lat: String,
        @Path(Parameters.PARAMETER_LON) lon: String,
        @Path(Parameters.PARAMETER_QUERY) query: String,
        @Query(Parameters.PARAMETER_LANG) lang: String,
        @Query(Parameters.PARAMETER_TYPE) type: String,
        @Query(Parameters.PARAMETER_THEFT_PROTECTION) theftProtection: Int = 0
    ): SearchResult
}
