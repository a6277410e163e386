/*
 * Declares Retrofit calls that find the weather stations near a coordinate and fetch one station's
 * observations. Each argument fills a path placeholder named by Parameters, so the URL
 * placeholders must match those constants.
 */
package com.ralretix.widgets.infrastructure.stations.service

import com.ralretix.widgets.infrastructure.stations.model.MeteoStationObservation
import com.ralretix.widgets.infrastructure.stations.model.NearMeteoStation
import retrofit2.http.GET
import retrofit2.http.Path

interface StationsService {

    /**
     * The leading slash makes this path resolve from the host root, ignoring any path in the base
     * URL.
     */
    @GET("/pois/weather/{lat}/{lon}")
    suspend fun getNearestStations(
        @Path(Parameters.PARAMETER_LAT) lat: String,
        @Path(Parameters.PARAMETER_LON) lon: String
    ): List<NearMeteoStation>


    /**
     * This path has no leading slash, so it is added after the base URL's path. When a Kotlin
     * caller leaves out a day bound, it is sent as 1.
     */
    @GET("obs/measurement/v3/{type}/{id}/{daysFrom}/{daysTo}")
    suspend fun getStationDetails(
        @Path(Parameters.PARAMETER_TYPE) type: String,
        @Path(Parameters.PARAMETER_ID) id: String,
        @Path(Parameters.PARAMETER_DAYS_FROM) daysFrom: Int = 1,
        @Path(Parameters.PARAMETER_DAYS_TO) daysTo: Int = 1
    ): MeteoStationObservation
}
