package com.zentanex.android.locations

import com.zentanex.android.ui.UiState

/**
 * States of the list of locations beside its entries: no location is selected yet.
 */
sealed class LocationsState : UiState {

    object NoSelectedLocation : LocationsState()
}
