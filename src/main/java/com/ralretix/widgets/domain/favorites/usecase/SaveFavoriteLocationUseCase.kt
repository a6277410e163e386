/*
 * Saves one favorite location through the repository, unlike the list variant that takes many at
 * once.
 */
package com.ralretix.widgets.domain.favorites.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCase
import com.ralretix.widgets.domain.favorites.model.FavoriteLocation
import com.ralretix.widgets.domain.favorites.repository.FavoriteLocationsRepository

class SaveFavoriteLocationUseCase(
    private val favoriteLocationsRepository: FavoriteLocationsRepository
) : NonCoroutineUseCase<Unit, FavoriteLocation>() {

    /**
     * The location is handed over as given; any merging with stored favorites happens in the
     * repository.
     */
    override fun doWork(params: FavoriteLocation) {
        favoriteLocationsRepository.saveFavoriteLocation(params)
    }
}
