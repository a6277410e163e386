/*
 * Repeats every key of Parameters with the same strings, so changing a key in one object leaves
 * the other unchanged.
 */
package com.ralretix.widgets.infrastructure.forecast.service

object WearParameters {
    const val PARAMETER_APP_VERSION = "av"
    const val PARAMETER_LANG = "lang"
    const val PARAMETER_LON = "lon"
    const val PARAMETER_LAT = "lat"
    const val PARAMETER_STEP = "step"
    const val PARAMETER_TOKEN = "token2"
    const val PARAMETER_WEATHER_MODEL = "weatherModel"
    /**
     * This key is the one not found in Parameters.
     */
    const val PARAMETER_THEFT_PROTECTION = "theftProtection"
}
