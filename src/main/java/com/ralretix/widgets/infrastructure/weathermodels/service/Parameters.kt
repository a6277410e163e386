/*
 * Names the lat and lon query parameters that WeatherModelsService sends.
 */
package com.ralretix.widgets.infrastructure.weathermodels.service

object Parameters {
    const val PARAMETER_LAT = "lat"
    const val PARAMETER_LON = "lon"
}
