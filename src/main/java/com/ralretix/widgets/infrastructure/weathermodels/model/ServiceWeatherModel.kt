/*
 * Holds one forecast model entry, an id and a name, as returned by WeatherModelsService.
 */
package com.ralretix.widgets.infrastructure.weathermodels.model

data class ServiceWeatherModel(
    val id: String,
    val name: String
)
