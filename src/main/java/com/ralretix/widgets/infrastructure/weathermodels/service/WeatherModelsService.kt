/*
 * Fetches the list of forecast models for a coordinate through Retrofit, sending latitude and
 * longitude as query parameters named by Parameters.
 */
package com.ralretix.widgets.infrastructure.weathermodels.service

import com.ralretix.widgets.infrastructure.weathermodels.model.ServiceWeatherModel
import retrofit2.http.GET
import retrofit2.http.Query

interface WeatherModelsService {

    /**
     * Coordinates are passed as strings, so the caller chooses the decimal format that is sent.
     */
    @GET("/metadata/v1.0/forecast/models.json")
    suspend fun getWeatherModels(
        @Query(Parameters.PARAMETER_LAT) lat: String,
        @Query(Parameters.PARAMETER_LON) lon: String
    ): List<ServiceWeatherModel>
}
