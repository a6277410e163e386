/*
 * Groups the string constants used by settings code: two keys for passing a settings item's type
 * and title, and values naming individual settings such as temperature, wind, rain and snow units,
 * weather model, tile, one-hour forecast, radar and satellite options. As const vals they are
 * inlined wherever they are used.
 */
package com.zentanex.android.settings

object SharedConstants {

    const val SETTINGS_ITEM_TYPE_KEY = "typeKey"
    const val SETTINGS_ITEM_TITLE_KEY = "titleKey"

    const val SETTINGS_TEMPERATURE = "metric_temp"
    const val SETTINGS_WIND_SPEED = "metric_wind"
    const val SETTINGS_RAIN = "metric_rain"
    const val SETTINGS_SNOW = "metric_snow"
    const val SETTINGS_WEATHER_MODEL = "weather_model"
    const val SETTINGS_SYNC_METRICS = "syncMetrics"
    const val SETTINGS_SHOW_CITIES = "showCities"
    const val SETTINGS_SHOW_COUNTRIES = "showCountries"

    const val SETTINGS_TILE_LOCATION = "tileLocation"
    const val SETTINGS_ONE_HOUR_FORECAST = "oneHourForecast"
    const val SETTINGS_SATELLITE_TYPE = "satelliteType"
    const val SETTINGS_SATELLITE_LOCATION = "satelliteLocation"
    const val SETTINGS_RADAR_LOCATION = "radarLocation"
}
