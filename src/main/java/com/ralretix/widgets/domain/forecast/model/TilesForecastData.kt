/*
 * Groups a load timestamp, a temperature, the now icon and wind values, and a model name into one
 * immutable value.
 */
package com.ralretix.widgets.domain.forecast.model

data class TilesForecastData(
    val loadTimestamp: Long,
    val temperature: Float,
    val nowIcon: Int,
    val nowWind: Float,
    val nowWindDir: Float,
    val weatherModelName: String
)
