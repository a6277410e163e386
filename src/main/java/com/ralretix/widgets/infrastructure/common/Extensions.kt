package com.ralretix.widgets.infrastructure.common

import android.content.SharedPreferences
import android.location.Location
import android.util.Log
import com.ralretix.widgets.domain.favorites.model.FavoriteLocation
import com.ralretix.widgets.domain.forecast.model.DayForecastData
import com.ralretix.widgets.domain.forecast.model.ForecastData
import java.util.Locale

/**
 * If either value is null the result is 0, so null counts as equal to anything, e.g.
 * null.compare(5L) == 0.
 */
fun Long?.compare(secondValue: Long?): Int {
    return when {
        this == null || secondValue == null -> 0
        this < secondValue -> -1
        this == secondValue -> 0
        else -> 1
    }
}

/**
 * Executes the given block function on this 2 nullable objects
 * and returns its result only if BOTH are NOT null.
 * Otherwise, returns null.
 * @param block function 2 objects.
 * @return the result of block function invoked on two objects or null.
 */
inline fun <T1, T2, R> safeLet(value1: T1?, value2: T2?, block: (T1, T2) -> R): R? {
    return if (value1 != null && value2 != null) block(value1, value2) else null
}

/**
 * Executes the given block function on this 3 nullable objects
 * and returns its result only if ALL are NOT null.
 * Otherwise, returns null.
 * @param block function 3 objects.
 * @return the result of block function invoked on three objects or null.
 */
inline fun <T1, T2, T3, R> safeLet(value1: T1?, value2: T2?, value3: T3?, block: (T1, T2, T3) -> R): R? {
    return if (value1 != null && value2 != null && value3 != null) block(value1, value2, value3) else null
}

/**
 * Executes the given block function on this 4 nullable objects
 * and returns its result only if ALL are NOT null.
 * Otherwise, returns null.
 * @param block function 4 objects.
 * @return the result of block function invoked on four objects or null.
 */
inline fun <T1, T2, T3, T4, R> safeLet(value1: T1?, value2: T2?, value3: T3?, value4: T4?, block: (T1, T2, T3, T4) -> R): R? {
    return if (value1 != null && value2 != null && value3 != null && value4 != null) block(value1, value2, value3, value4) else null
}

/**
 * Executes the given block function on this 5 nullable objects
 * and returns its result only if ALL are NOT null.
 * Otherwise, returns null.
 * @param block function 5 objects.
 * @return the result of block function invoked on five objects or null.
 */
inline fun <T1, T2, T3, T4, T5, R> safeLet(value1: T1?, value2: T2?, value3: T3?, value4: T4?, value5: T5?, block: (T1, T2, T3, T4, T5) -> R): R? {
    return if (value1 != null && value2 != null && value3 != null && value4 != null && value5 != null) block(value1, value2, value3, value4, value5) else null
}

/**
 * Retrieve a string value for the preference key, removing the starting and ending quotes.
 * @param key The name of the preference to retrieve.
 * @param default Value to return if this preference does not exist.
 */
fun SharedPreferences.getTrimmedString(key: String, default: String): String =
    getString(key, default)?.replace("\"", "") ?: default

/**
 * Returns If a location is valid or no
 * @return True if valid or False if no.
 */
fun Location?.isValid(): Boolean {
    // Coordinates are truncated to hundredths, so an absolute latitude or longitude below 0.01
    // counts as invalid, e.g. 0.005 * 100 = 0.5 -> 0.
    return this != null
            && (this.longitude * 100).toInt() != 0
            && (this.latitude * 100).toInt() != 0
}

fun DayForecastData.log() = Log.d(
    "DayForecastData",
    "ts: $timestamp, i: $index, date: $dateStr, icon: $icon, temp: $tempMax, warning: $warning, segs: $segments"
)

/**
 * Valid only when no exception was recorded and refTime, days and segments are all present.
 */
fun ForecastData.isValid() =
    !wasException && refTime != null && days != null && segments != null

/**
 * Pick a opcion from an array performing null checks
 */
fun Array<String>.getValueIndex(value: String?, defaultIndex: Int): Int {
    return when {
        // Matching ignores case, and lastOrNull means the last of several equal entries wins. A
        // null, empty or unmatched value gives defaultIndex.
        !value.isNullOrEmpty() -> this.withIndex().lastOrNull {
            it.value.equals(value, true)
        }?.index ?: defaultIndex
        else -> defaultIndex
    }
}

fun FavoriteLocation.getGeneratedId(): String {
    // Without an id, the name, lat and lon are joined with no separator, e.g. "A", 1.5, 2.0 ->
    // "A1.52.0".
    return id ?: "${name ?: "Unknown favourite"}${lat}${lon}"
}

/**
 * Locale.US keeps a dot as the decimal separator whatever the device locale, e.g. 1.23456f ->
 * "1.235".
 */
fun Float.formatCoordinate(): String? =
    try {
        "%.3f".format(Locale.US, this)
    } catch (_: Exception) {
        null
    }
