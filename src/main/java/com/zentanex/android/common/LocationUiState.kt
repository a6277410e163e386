package com.zentanex.android.common

import com.zentanex.android.ui.UiState

/**
 * States of a location lookup (LocationViewModel) and of choosing a location
 * (LocationsSelectorViewModel).
 */
sealed class LocationUiState : UiState {

    object LoadLocation : LocationUiState()

    data class LocationLoaded(val lat: Float, val lon: Float, val locationName: String?) : LocationUiState()

    object LocationFail : LocationUiState()

    object UpdateTiles : LocationUiState()

    object Finish : LocationUiState()
}
