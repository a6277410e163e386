/*
 * Reads the stored radar location id from the repository and returns it unchanged, null included.
 */
package com.ralretix.widgets.domain.favorites.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCaseNoParams
import com.ralretix.widgets.domain.favorites.repository.FavoriteLocationsRepository

class GetRadarLocationIdUseCase(
    private val favoriteLocationsRepository: FavoriteLocationsRepository
) : NonCoroutineUseCaseNoParams<String?>() {

    /**
     * The Unit params carries no data and is ignored.
     */
    override fun doWork(params: Unit): String? =
        favoriteLocationsRepository.getSelectedRadarLocationId()
}
