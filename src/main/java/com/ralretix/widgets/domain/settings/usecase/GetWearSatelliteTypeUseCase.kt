/*
 * Returns the repository's wear satellite type String through a synchronous use case that takes no
 * input.
 */
package com.ralretix.widgets.domain.settings.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCaseNoParams
import com.ralretix.widgets.domain.settings.repository.SettingsRepository

// UseCase to get wear satellite type
class GetWearSatelliteTypeUseCase(
    private val settingsRepository: SettingsRepository
) : NonCoroutineUseCaseNoParams<String>() {

    /**
     * The String is passed on as returned, with no validation or mapping.
     */
    override fun doWork(params: Unit): String {
        return settingsRepository.getWearSatelliteType()
    }
}
