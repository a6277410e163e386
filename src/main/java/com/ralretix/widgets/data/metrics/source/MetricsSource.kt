package com.ralretix.widgets.data.metrics.source

/**
 * Raw Float values in, display Strings out; unit labels come separately.
 */
interface MetricsSource {
    fun getFormattedTemperature(temperature: Float): String
    fun getFormattedWind(wind: Float, units: Boolean, separator: String): String
    fun getFormattedRain(rain: Float): String
    fun getFormattedSnow(snow: Float): String

    val temperatureUnit: String
    val windUnit: String
    val rainUnit: String
    val snowUnit: String
}
