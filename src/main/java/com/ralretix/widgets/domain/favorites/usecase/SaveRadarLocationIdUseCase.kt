/*
 * Stores the radar location id through the repository; the parameter is String?, so null is
 * accepted too.
 */
package com.ralretix.widgets.domain.favorites.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCase
import com.ralretix.widgets.domain.favorites.repository.FavoriteLocationsRepository

class SaveRadarLocationIdUseCase(
    private val favoriteLocationsRepository: FavoriteLocationsRepository
) : NonCoroutineUseCase<Unit, String?>() {

    /**
     * The id is forwarded exactly as given, with no validation.
     */
    override fun doWork(params: String?) {
        favoriteLocationsRepository.saveRadarLocationId(params)
    }
}
