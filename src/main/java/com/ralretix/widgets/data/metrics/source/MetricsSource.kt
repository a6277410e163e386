/*
 * Declares how temperature, wind, rain and snow values become display strings, and the unit string
 * for each.
 */
package com.ralretix.widgets.data.metrics.source

interface MetricsSource {
    fun getFormattedTemperature(temperature: Float): String
    fun getFormattedWind(wind: Float, units: Boolean, separator: String): String
    fun getFormattedRain(rain: Float): String?
    fun getFormattedSnow(snow: Float): String?

    fun getTemperatureUnit(): String
    fun getWindUnit(): String
    fun getRainUnit(): String
    fun getSnowUnit(): String
}
