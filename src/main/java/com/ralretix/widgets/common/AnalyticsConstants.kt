/*
 * Turns widget settings into fixed short labels: booleans pick one of two private constants, a
 * location type number picks GPS or custom, and a style number picks a theme. Every function here
 * is pure and decides with a single if or when. Only the satellite label joins two labels.
 */
package com.ralretix.widgets.common

object AnalyticsConstants {

    private const val NO_COUNTRIES = "noCountries"
    private const val SHOW_COUNTRIES = "countries"

    private const val NO_CITIES = "noCities"
    private const val SHOW_CITIES = "cities"

    private const val DAY_WEBCAM_SETTING = "24hours"
    private const val MONTH_WEBCAM_SETTING = "30days"

    private const val ANIMATED = "animated"
    private const val NOT_ANIMATED = "notAnimated"

    private const val GPS_LOCATION = "gps"
    private const val CUSTOM_LOCATION = "customLocation"

    private const val ONE_HOUR = "oneHour"
    private const val THREE_HOURS = "threeHours"

    private const val DARK_THEME = "dark"
    private const val BRIGHT_THEME = "bright"
    private const val TRANSPARENT_THEME = "transparent"
    private const val UNKNOWN_THEME = "unknownTheme"

    private const val SHOW_LOW_TEMPERATURE = "showLowTemperature"
    private const val DO_NOT_SHOW_LOW_TEMPERATURE = "doNotShowLowTemperature"


    fun getSatelliteSettings(showCountries: Boolean, showCities: Boolean): String {

        val countriesString = if (showCountries) SHOW_COUNTRIES else NO_COUNTRIES
        val citiesString = if (showCities) SHOW_CITIES else NO_CITIES

        // The two labels are joined with no separator, so showCountries true and showCities false
        // gives "countriesnoCities".
        return countriesString + citiesString

    }

    fun get24hourString(is24h: Boolean): String = if (is24h) DAY_WEBCAM_SETTING else MONTH_WEBCAM_SETTING

    fun getAnimationString(isAnimated: Boolean): String = if (isAnimated) ANIMATED else NOT_ANIMATED

    /**
     * Only -1 counts as GPS; any other value, including 0, is labelled as a custom location.
     */
    fun getLocationString(locationType: Int): String = if (locationType == -1) GPS_LOCATION else CUSTOM_LOCATION

    fun getOneHourSettingsString(isOneHourForecast: Boolean): String = if (isOneHourForecast) ONE_HOUR else THREE_HOURS

    fun getShowLowTemperatureString(showLowTemperature: Boolean): String = if (showLowTemperature) SHOW_LOW_TEMPERATURE else DO_NOT_SHOW_LOW_TEMPERATURE

    /**
     * Styles 0, 1 and 2 map to dark, bright and transparent; any other number, such as 3 or -1,
     * gives unknownTheme.
     */
    fun getThemeString(style: Int): String = when (style) {
        0 -> DARK_THEME
        1 -> BRIGHT_THEME
        2 -> TRANSPARENT_THEME
        else -> UNKNOWN_THEME
    }

}
