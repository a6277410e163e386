/*
 * Turns raw weather readings into display strings in the unit the user picked: wind in m/s, rain
 * in mm, snow in cm and temperature in Kelvin. The unit is read from SharedPreferencesSource on
 * each call. Every formatter looks up the unit, converts it with a private helper, picks a decimal
 * format from the converted size, and then formats. Rain and snow return null when the reading is
 * too small to show. Nothing is cached, so a changed preference applies on the next call.
 */
package com.ralretix.widgets.infrastructure.metrics.source

import com.ralretix.widgets.data.metrics.source.MetricsSource
import com.ralretix.widgets.data.sharedpreferences.source.SharedPreferencesSource
import kotlin.math.roundToLong

class MetricsSourceImpl(private val sharedPreferencesSource: SharedPreferencesSource) :
    MetricsSource {

    /**
     * Example: 5 m/s with unit m/s stays 5.0, which is below 10, so "%.1f" gives "5.0". With km/h
     * it becomes 18.0, and "%.0f" gives "18". When units is true, the separator and the unit
     * string are appended, such as "18 km/h" for a space separator.
     */
    override fun getFormattedWind(wind: Float, units: Boolean, separator: String): String =
        getWindUnit().let { unit ->
            val valueConverted = getConvertedWind(wind, unit)
            // Only m/s gets a decimal, and only under 10; every other unit, including Beaufort
            // grades, prints as a whole number.
            val format = if (unit == Units.Wind.MPS && valueConverted < MPS_FORMAT_VALUE) {
                ONE_DECIMAL_FORMAT
            } else {
                NO_DECIMAL_FORMAT
            }
            try {
                String.format(
                    format, valueConverted
                ) + if (units) "$separator$unit" else EMPTY_STRING
            } catch (e: NullPointerException) {
                // On a NullPointerException from formatting, the raw m/s value is returned,
                // unconverted and without a unit.
                wind.toString()
            }
        }

    override fun getFormattedRain(rain: Float): String? {
        // The threshold applies to raw millimetres before conversion: 0.14 scales to 1.4, rounds
        // to 1 and gives null, while 0.15 scales to 1.5, rounds to 2 and is shown.
        if ((rain * RAIN_VALIDATION_COEFFICIENT).roundToLong() <= RAIN_VALIDATION_VALUE) return null
        val unit = sharedPreferencesSource.getRainUnit()
        val valueConverted = convertRain(rain, unit)
        // Millimetres show one decimal under 10 and none from 10 up. Every other unit shows two
        // decimals under 2 and one above, so 0.5 mm in inches is 0.0197, printed "0.02".
        val roundTo = when (unit) {
            Units.Height.MM -> if (valueConverted < RAIN_MM_FORMAT_BOTTOM) {
                ONE_DECIMAL_FORMAT
            } else {
                NO_DECIMAL_FORMAT
            }
            else -> if (valueConverted < RAIN_OTHER_FORMATS_BOTTOM) {
                TWO_DECIMALS_FORMAT
            } else {
                ONE_DECIMAL_FORMAT
            }
        }
        return String.format(roundTo, valueConverted)
    }

    override fun getFormattedSnow(snow: Float): String? {
        // Snow below 0.1 cm gives null; unlike rain, there is no rounding before the comparison.
        if (snow < SNOW_VALIDATION_VALUE) return null
        val unit = sharedPreferencesSource.getSnowUnit()
        val valueConverted = convertSnow(snow, unit)
        // Example: 2.5 cm in mm is 25, printed "25"; left in cm, it prints "2.5".
        val roundTo =
            if (valueConverted < SNOW_FORMAT_VALUE) ONE_DECIMAL_FORMAT else NO_DECIMAL_FORMAT
        return String.format(roundTo, valueConverted)
    }

    /**
     * Only the degree sign is appended, not the unit letter, so 300 K in Celsius gives "27°".
     */
    override fun getFormattedTemperature(temperature: Float): String =
        "${getConvertedTemperature(temperature)}°"

    override fun getWindUnit(): String = sharedPreferencesSource.getWindUnit()

    override fun getTemperatureUnit(): String = sharedPreferencesSource.getTemperatureUnit()

    override fun getRainUnit(): String = sharedPreferencesSource.getRainUnit()

    override fun getSnowUnit(): String = sharedPreferencesSource.getSnowUnit()

    /**
     * The input is centimetres, so CM and any unknown unit string pass the value through
     * unchanged.
     */
    private fun convertSnow(value: Float, snowUnit: String): Float =
        when (snowUnit) {
            Units.Height.M -> value.times(SNOW_M_COEFFICIENT)
            Units.Height.MM -> value.times(SNOW_MM_COEFFICIENT)
            Units.Height.FT -> value.times(SNOW_FT_COEFFICIENT)
            Units.Height.IN -> value.times(SNOW_IN_COEFFICIENT)
            Units.Height.CM -> value
            else -> value
        }

    /**
     * The input is millimetres, so MM and any unknown unit string pass the value through
     * unchanged.
     */
    private fun convertRain(value: Float, rainUnit: String): Float =
        when (rainUnit) {
            Units.Height.M -> value.times(RAIN_M_COEFFICIENT)
            Units.Height.CM -> value.times(RAIN_CM_COEFFICIENT)
            Units.Height.FT -> value.times(RAIN_FT_COEFFICIENT)
            Units.Height.IN -> value.times(RAIN_IN_COEFFICIENT)
            Units.Height.MM -> value
            else -> value
        }

    /**
     * An unknown unit string converts to knots, yet getFormattedWind still appends that unknown
     * string as the unit.
     */
    private fun getConvertedWind(windInMps: Float, windUnit: String): Float =
        when (windUnit) {
            Units.Wind.KT -> windInMps * KT_COEFFICIENT
            Units.Wind.BFT -> convertMsToBft(windInMps)
            Units.Wind.MPH -> windInMps * MPH_COEFFICIENT
            Units.Wind.KMPH -> windInMps * KMPH_COEFFICIENT
            Units.Wind.MPS -> windInMps
            else -> windInMps * KT_COEFFICIENT
        }

    private fun convertMsToBft(value: Float): Float {
        // Returns the index of the first upper limit above the value. For example, 4.0 m/s passes
        // 0.3, 1.5 and 3.3 and stops at 5.5, giving grade 3; 32.6 and above give 12.
        for (i in BFT_TABLE.indices) if (value < BFT_TABLE[i]) return i.toFloat()
        return BFT_DEFAULT_VALUE
    }

    private fun getConvertedTemperature(temperatureInKelvin: Float): Long {
        val temperatureUnitInSettings = sharedPreferencesSource.getTemperatureUnit()
        var valueForRound = temperatureInKelvin
        // The when has no else, so an unrecognised unit leaves the value in Kelvin, and the KELVIN
        // branch changes nothing either.
        when (temperatureUnitInSettings) {
            Units.Temperature.KELVIN -> valueForRound
            Units.Temperature.CELSIUS -> valueForRound -= CELSIUS_COEFFICIENT
            // Example: 300 K is 26.85 °C, times 1.8 is 48.33, plus 32 is 80.33, which rounds to
            // 80.
            Units.Temperature.FAHRENHEIT -> valueForRound =
                ((valueForRound - CELSIUS_COEFFICIENT) * FAHRENHEIT_MULTIPLIER_COEFFICIENT) + FAHRENHEIT_COEFFICIENT
        }
        // roundToLong rounds halves upward, so 26.5 becomes 27.
        return valueForRound.roundToLong()
    }
}

private const val BFT_DEFAULT_VALUE = 12f

private const val EMPTY_STRING = ""

/**
 * These patterns go through String.format, which uses the default locale, so the decimal separator
 * may be a comma.
 */
private const val TWO_DECIMALS_FORMAT = "%.2f"

private const val ONE_DECIMAL_FORMAT = "%.1f"

private const val NO_DECIMAL_FORMAT = "%.0f"

private const val FAHRENHEIT_COEFFICIENT = 32

private const val FAHRENHEIT_MULTIPLIER_COEFFICIENT = 1.8f

private const val CELSIUS_COEFFICIENT = 273.15f

private const val RAIN_OTHER_FORMATS_BOTTOM = 2.0

private const val RAIN_MM_FORMAT_BOTTOM = 10.0

private const val RAIN_VALIDATION_VALUE = 1

private const val RAIN_VALIDATION_COEFFICIENT = 10f

private const val RAIN_M_COEFFICIENT = 0.001f

private const val RAIN_CM_COEFFICIENT = 0.1f

private const val RAIN_FT_COEFFICIENT = 0.00328084f

private const val RAIN_IN_COEFFICIENT = 0.03937008f

private const val SNOW_FORMAT_VALUE = 3.0

private const val SNOW_VALIDATION_VALUE = 0.1f

private const val SNOW_M_COEFFICIENT = 0.01f

private const val SNOW_MM_COEFFICIENT = 10f

private const val SNOW_FT_COEFFICIENT = 0.0328084f

private const val SNOW_IN_COEFFICIENT = 0.3937008f

private const val KT_COEFFICIENT = 1.943844f

private const val KMPH_COEFFICIENT = 3.6f

private const val MPH_COEFFICIENT = 2.236936f

private const val MPS_FORMAT_VALUE = 10.0

// Upper wind speed limits in m/s for Beaufort grades 0..11
private val BFT_TABLE = floatArrayOf(
    0.3f, 1.5f, 3.3f, 5.5f, 8f, 10.8f, 13.9f, 17.2f, 20.7f, 24.5f, 28.4f, 32.6f
)
