/*
 * Holds the string keys "lat", "lon" and "icao" as compile-time constants for the metar service.
 */
package com.ralretix.widgets.infrastructure.metars.service

object Parameters {
    const val PARAMETER_LAT = "lat"
    const val PARAMETER_LON = "lon"
    const val PARAMETER_ICAO = "icao"
}
