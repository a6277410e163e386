/*
 * Shared string keys for forecast, unit, map-display and per-feature location settings, plus a
 * coordinate constant. The object is internal, so only code in this module can use them.
 */
package com.ralretix.widgets.infrastructure.favorites.source

internal object SharedConstants {
    const val ONE_HOUR_FORECAST = "oneHourForecast"

    const val TEMP_KEY = "metric_temp"
    const val WIND_KEY = "metric_wind"
    const val RAIN_KEY = "metric_rain"
    const val SNOW_KEY = "metric_snow"
    const val WEATHER_MODEL_KEY = "weather_model"

    const val SHOW_CITIES = "showCities"
    const val SHOW_COUNTRIES = "showCountries"
    const val TILE_LOCATION = "tileLocation"
    const val RADAR_LOCATION = "radarLocation"
    const val SATELLITE_TYPE = "satelliteType"
    const val SATELLITE_LOCATION = "satelliteLocation"

    /**
     * -999 lies outside both the latitude range of ±90 and the longitude range of ±180, so it
     * cannot be mistaken for a real coordinate.
     */
    const val INCORRECT_COORDINATE = -999f

    const val SYNC_METRICS = "syncMetrics"
}
