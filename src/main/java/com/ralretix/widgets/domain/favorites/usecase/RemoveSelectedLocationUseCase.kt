/*
 * Removes one location from the repository's selected locations, holding no state of its own and
 * returning Unit.
 */
package com.ralretix.widgets.domain.favorites.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCase
import com.ralretix.widgets.domain.favorites.model.FavoriteLocation
import com.ralretix.widgets.domain.favorites.repository.FavoriteLocationsRepository

class RemoveSelectedLocationUseCase(
    private val favoriteLocationsRepository: FavoriteLocationsRepository
) : NonCoroutineUseCase<Unit, FavoriteLocation>() {

    /**
     * No lookup happens here; how a missing location is handled is up to the repository.
     */
    override fun doWork(params: FavoriteLocation) {
        favoriteLocationsRepository.removeSelectedLocation(params)
    }
}
