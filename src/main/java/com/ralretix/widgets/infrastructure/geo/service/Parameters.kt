/*
 * Holds the string keys "lat", "lon" and "lang" as compile-time constants for the geo service.
 */
package com.ralretix.widgets.infrastructure.geo.service

object Parameters {
    const val PARAMETER_LAT = "lat"
    const val PARAMETER_LON = "lon"
    const val PARAMETER_LANG = "lang"
}
