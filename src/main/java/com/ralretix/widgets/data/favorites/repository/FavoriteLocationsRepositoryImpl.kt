/*
 * Implements FavoriteLocationsRepository as a pass-through to FavoriteLocationsSource. It covers
 * the saved favorites list, a separate list of selected locations, and one optional location id
 * each for tile, radar and satellite. No call is cached or checked here, so what the getters
 * return after a save depends only on the source.
 */
package com.ralretix.widgets.data.favorites.repository

import com.ralretix.widgets.data.favorites.source.FavoriteLocationsSource
import com.ralretix.widgets.domain.favorites.model.FavoriteLocation
import com.ralretix.widgets.domain.favorites.repository.FavoriteLocationsRepository

class FavoriteLocationsRepositoryImpl(
    private val favoriteLocationsSource: FavoriteLocationsSource
) : FavoriteLocationsRepository {
    override fun getFavoriteLocations(): List<FavoriteLocation> = favoriteLocationsSource.getFavoriteLocations()

    /**
     * Takes a whole list, while saveFavoriteLocation below takes one entry; how each merges with
     * stored data is up to the source.
     */
    override fun saveFavoriteLocations(favoriteLocations: List<FavoriteLocation>) {
        favoriteLocationsSource.saveFavoriteLocations(favoriteLocations)
    }

    override fun saveFavoriteLocation(favoriteLocation: FavoriteLocation) {
        favoriteLocationsSource.saveFavoriteLocation(favoriteLocation)
    }

    override fun getSelectedTileLocationId(): String? = favoriteLocationsSource.getSelectedTileLocationId()

    /**
     * Accepts null; a cleared id reads back as whatever the source stores. Radar and satellite ids
     * work the same way.
     */
    override fun saveTileLocationId(locationId: String?) {
        favoriteLocationsSource.saveTileLocationId(locationId)
    }

    override fun saveRadarLocationId(locationId: String?) {
        favoriteLocationsSource.saveRadarLocationId(locationId)
    }

    override fun saveSatelliteLocationId(locationId: String?) {
        favoriteLocationsSource.saveSatelliteLocationId(locationId)
    }

    override fun getSelectedRadarLocationId(): String? = favoriteLocationsSource.getSelectedRadarLocationId()

    override fun getSelectedSatelliteLocationId(): String? = favoriteLocationsSource.getSelectedSatelliteLocationId()

    /**
     * Selected locations are kept apart from getFavoriteLocations and change only one entry at a
     * time, through addSelectedLocation and removeSelectedLocation.
     */
    override fun getSelectedLocations(): List<FavoriteLocation> = favoriteLocationsSource.getSelectedLocations()

    override fun addSelectedLocation(selectedLocation: FavoriteLocation) {
        favoriteLocationsSource.addSelectedLocation(selectedLocation)
    }

    override fun removeSelectedLocation(favoriteLocation: FavoriteLocation) {
        favoriteLocationsSource.removeSelectedLocation(favoriteLocation)
    }
}
