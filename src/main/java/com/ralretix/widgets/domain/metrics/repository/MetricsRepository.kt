/*
 * Declares how raw weather floats become display strings and where each measure's unit label comes
 * from.
 */
package com.ralretix.widgets.domain.metrics.repository

interface MetricsRepository {
    fun getFormattedTemperature(temperature: Float): String
    /**
     * Unlike the temperature and wind formatters, rain and snow formatting may return null.
     */
    fun getFormattedRain(rain: Float): String?
    fun getFormattedWind(wind: Float, units: Boolean, separator: String): String
    fun getFormattedSnow(snow: Float): String?

    fun getTemperatureUnit(): String
    fun getRainUnit(): String
    fun getWindUnit(): String
    fun getSnowUnit(): String
}
