/*
 * Reads the full list of favorite locations from the repository; callers pass nothing and get the
 * list back.
 */
package com.ralretix.widgets.domain.favorites.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCaseNoParams
import com.ralretix.widgets.domain.favorites.model.FavoriteLocation
import com.ralretix.widgets.domain.favorites.repository.FavoriteLocationsRepository

class GetFavoriteLocationsUseCase(
    private val favoriteLocationsRepository: FavoriteLocationsRepository
) : NonCoroutineUseCaseNoParams<List<FavoriteLocation>>() {

    /**
     * params can only be Unit here, and the repository's list is returned as is, without filtering
     * or sorting.
     */
    override fun doWork(params: Unit): List<FavoriteLocation> =
        favoriteLocationsRepository.getFavoriteLocations()
}
