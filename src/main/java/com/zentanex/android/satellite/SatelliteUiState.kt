/*
 * Lists the states of the satellite screen. The base class makes equals always false and hashCode
 * random, so no two object states compare equal, not even a state with itself. The two data
 * classes still generate value-based equals and hashCode, because those base overrides are not
 * final.
 */
package com.zentanex.android.satellite

import android.graphics.Bitmap

import com.ralretix.widgets.domain.radar.model.map.MapLabel
import com.zentanex.android.ui.UiState

import kotlin.random.Random

sealed class SatelliteUiState : UiState {
    override fun hashCode(): Int {
        return Random.nextInt()
    }

    override fun equals(other: Any?): Boolean {
        return false
    }

    object LoadFinished : SatelliteUiState()

    object LoadData : SatelliteUiState()

    object NoDataError : SatelliteUiState()

    object LoadLocation : SatelliteUiState()

    data class SatelliteImageLoaded(
        val satelliteImage: Pair<Bitmap, Long>,
        val labels: List<MapLabel>,
        val lat: Float,
        val lon: Float
    ) : SatelliteUiState()

    data class ShowCachedImage(
        val timestamp: Long,
        val labels: List<MapLabel>,
        val lat: Float,
        val lon: Float
    ) : SatelliteUiState()
}
