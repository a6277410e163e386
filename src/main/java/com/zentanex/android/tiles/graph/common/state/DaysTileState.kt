/*
 * A days tile is either empty, failed with a message, or loaded with forecast data, an update
 * timestamp and a weather model.
 */
package com.zentanex.android.tiles.graph.common.state

import com.ralretix.widgets.domain.forecast.model.ForecastData
import kotlin.random.Random

sealed class DaysTileState {
    object Empty : DaysTileState()

    data class Error(val message: String) : DaysTileState()

    data class Loaded(
        val updateTimestamp: Long,
        val data: ForecastData,
        val weatherModel: String,
    ) : DaysTileState()

    override fun hashCode(): Int {
        return Random.nextInt()
    }

    /**
     * Empty relies on this, so it never compares equal, even to itself.
     */
    override fun equals(other: Any?): Boolean {
        return false
    }
}
