/*
 * Compile-time constant query keys for latitude and longitude, kept together in one object.
 */
package com.ralretix.widgets.infrastructure.celestial.service

object Parameters {
    // Requests query parameters
    const val PARAMETER_LAT = "lat"
    const val PARAMETER_LON = "lon"
}
