/*
 * Holds the string keys for radar request parameters as compile-time constants, which lets
 * Retrofit annotations use them directly.
 */
package com.ralretix.widgets.infrastructure.radar.service

object Parameters {
    const val PARAMETER_LON = "long"
    const val PARAMETER_LAT = "lat"
    const val PARAMETER_LENGTH = "lenght"
    const val PARAMETER_STEP = "step"
    /**
     * Longitude is keyed "long" here but "lon" in the search object, so the two objects cannot be
     * swapped.
     */
    const val PARAMETER_TYPE: String = "type"
    const val PARAMETER_DEVIATION = "deviation"
    const val PARAMETER_SOURCE = "source"
    const val PARAMETER_LANG = "lang"
    const val PARAMETER_THEFT_PROTECTION = "theftProtection"
}
