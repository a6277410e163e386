/*
 * Implements MetricsRepository by handing every formatting and unit lookup to a MetricsSource and
 * adding no logic of its own. All output text, rounding and unit choice are therefore decided by
 * the source.
 */
package com.ralretix.widgets.data.metrics.repository

import com.ralretix.widgets.data.metrics.source.MetricsSource
import com.ralretix.widgets.domain.metrics.repository.MetricsRepository

class MetricsRepositoryImpl(
    private val metricsSource: MetricsSource
) : MetricsRepository {

    override fun getFormattedTemperature(temperature: Float) =
        metricsSource.getFormattedTemperature(temperature)

    override fun getTemperatureUnit() = metricsSource.getTemperatureUnit()

    /**
     * The units flag and the separator are passed on unchanged, and the source decides what they
     * do.
     */
    override fun getFormattedWind(wind: Float, units: Boolean, separator: String) =
        metricsSource.getFormattedWind(wind, units, separator)

    override fun getWindUnit() = metricsSource.getWindUnit()
    /**
     * Rain and snow formatting may return null, as MetricsSource declares.
     */
    override fun getFormattedRain(rain: Float) = metricsSource.getFormattedRain(rain)
    override fun getSnowUnit() = metricsSource.getSnowUnit()
    override fun getFormattedSnow(snow: Float) = metricsSource.getFormattedSnow(snow)
    override fun getRainUnit() = metricsSource.getRainUnit()
}
