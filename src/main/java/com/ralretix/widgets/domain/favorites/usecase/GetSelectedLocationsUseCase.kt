/*
 * Reads the selected locations from the repository, which keeps them apart from the full favorites
 * list returned by the favorites getter.
 */
package com.ralretix.widgets.domain.favorites.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCaseNoParams
import com.ralretix.widgets.domain.favorites.model.FavoriteLocation
import com.ralretix.widgets.domain.favorites.repository.FavoriteLocationsRepository

class GetSelectedLocationsUseCase(
    private val favoriteLocationsRepository: FavoriteLocationsRepository
) : NonCoroutineUseCaseNoParams<List<FavoriteLocation>>() {

    /**
     * params can only be Unit; the list comes back exactly as the repository returns it.
     */
    override fun doWork(params: Unit): List<FavoriteLocation> =
        favoriteLocationsRepository.getSelectedLocations()
}
