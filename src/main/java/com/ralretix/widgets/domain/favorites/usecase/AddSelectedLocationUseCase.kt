/*
 * Adds a single location to the repository's selected locations, holding no state of its own and
 * returning Unit.
 */
package com.ralretix.widgets.domain.favorites.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCase
import com.ralretix.widgets.domain.favorites.model.FavoriteLocation
import com.ralretix.widgets.domain.favorites.repository.FavoriteLocationsRepository

class AddSelectedLocationUseCase(
    private val favoriteLocationsRepository: FavoriteLocationsRepository
) : NonCoroutineUseCase<Unit, FavoriteLocation>() {

    /**
     * No checks happen here, so handling of duplicates is up to the repository.
     */
    override fun doWork(params: FavoriteLocation) {
        favoriteLocationsRepository.addSelectedLocation(params)
    }
}
