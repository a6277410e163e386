/*
 * Keeps the user's favourite locations, the location chosen for each of the tile, radar and
 * satellite features, and the set of selected location ids, all read from and written to
 * SharedPreferencesSource. Plain reads and writes are passed straight through. The single-item add
 * and the selected-set add and remove read the current stored value, change it in memory and write
 * the whole value back. Because of this, two of those updates running at the same time can
 * overwrite each other.
 */
package com.ralretix.widgets.infrastructure.favorites.source

import com.ralretix.widgets.data.favorites.source.FavoriteLocationsSource
import com.ralretix.widgets.data.sharedpreferences.source.SharedPreferencesSource
import com.ralretix.widgets.domain.favorites.model.FavoriteLocation

class FavoriteLocationsSourceImpl(
        private val sharedPreferencesSource: SharedPreferencesSource
) : FavoriteLocationsSource {
    override fun getFavoriteLocations(): List<FavoriteLocation> =
            sharedPreferencesSource.getFavoriteLocations()

    override fun saveFavoriteLocations(favoriteLocations: List<FavoriteLocation>) =
            sharedPreferencesSource.saveFavoriteLocations(favoriteLocations)

    /**
     * Appends to the stored list without checking for an existing entry, so saving a location that
     * is already there stores it twice.
     */
    override fun saveFavoriteLocation(favoriteLocation: FavoriteLocation) {
        val currentLocations = getFavoriteLocations().toMutableList()
        currentLocations.add(favoriteLocation)
        saveFavoriteLocations(currentLocations)
    }

    override fun getSelectedTileLocationId(): String? =
            sharedPreferencesSource.getSelectedTileLocationId()

    override fun saveTileLocationId(locationId: String?) =
            sharedPreferencesSource.saveTileLocationId(locationId)

    override fun getSelectedRadarLocationId(): String? =
            sharedPreferencesSource.getSelectedRadarLocationId()

    override fun saveRadarLocationId(locationId: String?) =
            sharedPreferencesSource.saveRadarLocationId(locationId)

    override fun getSelectedSatelliteLocationId(): String? =
            sharedPreferencesSource.getSelectedSatelliteLocationId()

    override fun saveSatelliteLocationId(locationId: String?) =
            sharedPreferencesSource.saveSatelliteLocationId(locationId)

    /**
     * Result order follows the favourites list, not the selection. A selected id with no matching
     * favourite is silently dropped.
     */
    override fun getSelectedLocations(): List<FavoriteLocation> {
        val selectedLocationsIds = sharedPreferencesSource.getSelectedLocationIds()
        val favoriteLocations = sharedPreferencesSource.getFavoriteLocations()

        return favoriteLocations.filter {
            selectedLocationsIds.contains(it.id)
        }
    }

    override fun addSelectedLocation(selectedLocation: FavoriteLocation) =
            sharedPreferencesSource.saveSelectedLocationIds(
                    mutableListOf<String>().apply {
                        // Copies the stored ids first so the new id is added to the existing
                        // selection rather than replacing it.
                        addAll(sharedPreferencesSource.getSelectedLocationIds())
                        // A location with a null id adds nothing. Converting to a set removes
                        // repeats, so adding id b to {a, b} stores {a, b}.
                        selectedLocation.id?.let { add(it) }
                    }.toSet()
            )

    override fun removeSelectedLocation(favoriteLocation: FavoriteLocation) =
            sharedPreferencesSource.saveSelectedLocationIds(
                    mutableListOf<String>().apply {
                        // Only ids equal to the given id are removed. A location with a null id
                        // matches no stored id and leaves the set unchanged.
                        addAll(sharedPreferencesSource.getSelectedLocationIds().filter {
                            it != favoriteLocation.id
                        })
                    }.toSet()
            )
}
