/*
 * Saves a whole list of favorite locations in one repository call, where the single-location
 * variant takes just one.
 */
package com.ralretix.widgets.domain.favorites.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCase
import com.ralretix.widgets.domain.favorites.model.FavoriteLocation
import com.ralretix.widgets.domain.favorites.repository.FavoriteLocationsRepository

class SaveFavoriteLocationsUseCase(
    private val favoriteLocationsRepository: FavoriteLocationsRepository
) : NonCoroutineUseCase<Unit, List<FavoriteLocation>>() {

    /**
     * An empty list is forwarded like any other; this class does not check or sort the entries.
     */
    override fun doWork(params: List<FavoriteLocation>) {
        favoriteLocationsRepository.saveFavoriteLocations(params)
    }
}
