/*
 * Keeps the selected locations in a StateFlow that starts empty and is filled by the get use case
 * on each load call. Removal calls the remove use case and then reloads, so the flow holds
 * whatever list the get use case returns after the removal.
 */
package com.zentanex.android.locations.settings

import com.ralretix.widgets.domain.favorites.model.FavoriteLocation
import com.ralretix.widgets.domain.favorites.usecase.GetSelectedLocationsUseCase
import com.ralretix.widgets.domain.favorites.usecase.RemoveSelectedLocationUseCase
import com.zentanex.android.ui.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class LocationsSettingsViewModel(
    private val getSelectedLocations: GetSelectedLocationsUseCase,
    private val removeSelectedLocation: RemoveSelectedLocationUseCase
) : BaseViewModel() {

    /**
     * Stays an empty list until loadSelectedLocations first runs; only this class can write to it.
     */
    private val _selectedLocations = MutableStateFlow<List<FavoriteLocation>>(emptyList())
    val selectedLocations: StateFlow<List<FavoriteLocation>> = _selectedLocations

    fun loadSelectedLocations() {
        _selectedLocations.value = getSelectedLocations()
    }

    fun removeLocation(favoriteLocation: FavoriteLocation) {
        removeSelectedLocation(favoriteLocation)
        // Refresh the list after removal
        loadSelectedLocations()
    }
}
