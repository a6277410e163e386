/*
 * Represents the tile forecast as either absent, or loaded data paired with the timestamp of its
 * update.
 */
package com.zentanex.android.tiles.today.state

import com.ralretix.widgets.domain.forecast.model.TilesForecastData

sealed class ForecastState {

    data object Empty : ForecastState()

    data class Loaded(
        val updateTimestamp: Long,
        val forecastData: TilesForecastData
    ) : ForecastState()
}
