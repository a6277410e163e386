/*
 * Declares storage for favorite locations: the full list, a selected subset, and one nullable
 * location id each for tile, radar and satellite.
 */
package com.ralretix.widgets.domain.favorites.repository

import com.ralretix.widgets.domain.favorites.model.FavoriteLocation

interface FavoriteLocationsRepository {
    fun getFavoriteLocations(): List<FavoriteLocation>
    fun saveFavoriteLocations(favoriteLocations: List<FavoriteLocation>)
    fun saveFavoriteLocation(favoriteLocation: FavoriteLocation)

    /**
     * Each id getter pairs with the save method beneath it; both sides use String?, so null is a
     * legal value.
     */
    fun getSelectedTileLocationId(): String?
    fun saveTileLocationId(locationId: String?)

    fun getSelectedRadarLocationId(): String?
    fun saveRadarLocationId(locationId: String?)

    fun getSelectedSatelliteLocationId(): String?
    fun saveSatelliteLocationId(locationId: String?)

    /**
     * Selected locations are added and removed one at a time.
     */
    fun getSelectedLocations(): List<FavoriteLocation>
    fun addSelectedLocation(selectedLocation: FavoriteLocation)
    fun removeSelectedLocation(favoriteLocation: FavoriteLocation)
}
