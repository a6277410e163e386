/*
 * Models a station widget's state as one of four cases: a loaded observation with optional
 * favorite, graph and anchor data; loading; failure; or a chosen favorite station.
 * WeatherStationStateSerializer persists these states, so each state's fields decide what gets
 * stored.
 */
package com.ralretix.widgets.station

import androidx.annotation.Keep
import graph.GraphSettings
import com.ralretix.widgets.infrastructure.stations.model.MeteoStationObservation as Observation

@Keep
sealed interface WeatherStationState {

    data class SuccessState(
        val observation: Observation,
        val favoriteInfo: FavoriteInfo? = null,
        val graphSettings: GraphSettings? = null,
        val leftAnchorDp: Float? = null
    ): WeatherStationState {
        override fun toString(): String =
            "Success(observation=$observation, favoriteInfo=$favoriteInfo, graphSettings=$graphSettings, leftAnchorDp=$leftAnchorDp)"
    }

    object LoadingState: WeatherStationState {
        override fun equals(other: Any?): Boolean = this === other || other is LoadingState

        /**
         * Every LoadingState compares equal, so one fixed constant keeps hashing consistent with
         * equals.
         */
        override fun hashCode(): Int = -823240644

        override fun toString(): String = "Loading"
    }

    object FailedState: WeatherStationState {
        override fun equals(other: Any?): Boolean = this === other || other is FailedState

        override fun hashCode(): Int = -72467139

        override fun toString(): String = "Failed"
    }

    /**
     * Carries the raw id and type directly rather than a FavoriteInfo.
     */
    data class FavoriteSelectedState(
        val stationId: String,
        val stationType: String
    ): WeatherStationState {
        override fun toString(): String =
            "FavoriteSelected(stationId=$stationId, stationType=$stationType)"
    }
}
