/*
 * Declares the storage contract behind FavoriteLocationsRepositoryImpl; each repository method
 * maps to exactly one method here with the same name and arguments.
 */
package com.ralretix.widgets.data.favorites.source

import com.ralretix.widgets.domain.favorites.model.FavoriteLocation

interface FavoriteLocationsSource {
    fun getFavoriteLocations(): List<FavoriteLocation>
    fun saveFavoriteLocations(favoriteLocations: List<FavoriteLocation>)
    fun saveFavoriteLocation(favoriteLocation: FavoriteLocation)
    /**
     * The three location-id getters return String? and the matching savers accept null, so an id
     * can be cleared as well as set.
     */
    fun getSelectedTileLocationId(): String?
    fun saveTileLocationId(locationId: String?)
    fun saveRadarLocationId(locationId: String?)
    fun saveSatelliteLocationId(locationId: String?)
    fun getSelectedRadarLocationId(): String?
    fun getSelectedSatelliteLocationId(): String?
    fun getSelectedLocations(): List<FavoriteLocation>
    fun addSelectedLocation(selectedLocation: FavoriteLocation)
    fun removeSelectedLocation(favoriteLocation: FavoriteLocation)
}
