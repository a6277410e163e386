/*
 * Models a configuration flow as one of four states: loading, error with a message, idle holding
 * the user's current choices, and success. Only the idle state carries data, and every field has a
 * default, so an empty constructor call gives a usable starting screen. @Keep stops the shrinker
 * from removing these classes.
 */
package com.ralretix.widgets.station.configuration

import androidx.annotation.Keep
import com.ralretix.widgets.domain.favorites.model.FavoriteLocation as FavoriteStation
import graph.GraphSettings
import interval.IntervalDefaults

@Keep
sealed class WeatherStationConfigurationState {
    object LoadingState : WeatherStationConfigurationState() {
        override fun toString(): String = "Loading"
    }

    data class ErrorState(
        val message: String
    ) : WeatherStationConfigurationState() {
        override fun toString(): String = "Error(message=$message)"
    }

    /**
     * Default idle state selects MyLocation with no favorite, treats all permissions and battery
     * use as allowed, and hides the location warning.
     */
    data class IdleState(
        val favoriteStations: List<FavoriteStation> = listOf(),
        val selectedOption: LocationOption = LocationOption.MyLocation,
        val selectedFavorite: FavoriteStation? = null,
        val graphIntervals: List<String> = IntervalDefaults.intervals(),
        val selectedGraphInterval: String = IntervalDefaults.intervals().first(),
        val graphSettings: GraphSettings? = null,
        val notificationPermissionGranted: Boolean = true,
        val isBatteryUsageUnrestricted: Boolean = true,
        val locationPermissionGranted: Boolean = true,
        val showLocationWarning: Boolean = false,
        val columns: Int? = null,
    ) : WeatherStationConfigurationState() {
        /**
         * Written out by hand in place of the data class default, listing every field in
         * declaration order.
         */
        override fun toString(): String =
            "Idle(favoriteStations=" + favoriteStations + ", selectedOption=" + selectedOption +
                ", selectedFavorite=" + selectedFavorite + ", graphIntervals=" + graphIntervals +
                ", selectedGraphInterval=" + selectedGraphInterval + ", graphSettings=" + graphSettings +
                ", notificationPermissionGranted=" + notificationPermissionGranted +
                ", isBatteryUsageUnrestricted=" + isBatteryUsageUnrestricted +
                ", locationPermissionGranted=" + locationPermissionGranted +
                ", showLocationWarning=" + showLocationWarning + ", columns=" + columns + ")"
    }

    object SuccessState : WeatherStationConfigurationState() {
        override fun toString(): String = "Success"
    }
}
