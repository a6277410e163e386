/*
 * Synchronous, input-free use case whose result is the settings repository's show cities value.
 */
package com.ralretix.widgets.domain.settings.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCaseNoParams
import com.ralretix.widgets.domain.settings.repository.SettingsRepository

// UseCase to get show cities setting
class GetShowCitiesUseCase(
    private val settingsRepository: SettingsRepository
) : NonCoroutineUseCaseNoParams<Boolean>() {

    /**
     * No default, caching or transformation sits between the repository and the caller.
     */
    override fun doWork(params: Unit): Boolean {
        return settingsRepository.getShowCities()
    }
}
