package com.zentanex.android.radar

import android.graphics.Bitmap
import com.ralretix.widgets.domain.radar.model.map.MapLabel
import com.zentanex.android.ui.UiState
import kotlin.random.Random

/**
 * Object states never equal anything, even themselves, and hash randomly, so emitting the same
 * state again is never dropped as a duplicate. Don't use them as set or map keys.
 */
sealed class RadarUiState : UiState {
    object LoadLocation : RadarUiState()

    object LoadFinished : RadarUiState()

    object LoadData : RadarUiState()

    object NoDataError : RadarUiState()

    data class RadarImageLoaded(
        val radarImage: Pair<Bitmap, Long>,
        val labels: List<MapLabel>,
        val lat: Float,
        val lon: Float,
    ) : RadarUiState()

    data class ShowCachedImage(
        val timestamp: Long,
        val labels: List<MapLabel>,
        val lat: Float,
        val lon: Float,
    ) : RadarUiState()

    // Random hash code; the data subclasses generate their own
    override fun hashCode(): Int = Random.nextInt()

    // Never equal to anything; the data subclasses generate their own
    override fun equals(other: Any?) = false
}
