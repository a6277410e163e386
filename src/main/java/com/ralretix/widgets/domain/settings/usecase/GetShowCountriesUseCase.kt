/*
 * Synchronous use case without input that returns the repository's show countries Boolean as is.
 */
package com.ralretix.widgets.domain.settings.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCaseNoParams
import com.ralretix.widgets.domain.settings.repository.SettingsRepository

// UseCase to get show countries setting
class GetShowCountriesUseCase(
    private val settingsRepository: SettingsRepository
) : NonCoroutineUseCaseNoParams<Boolean>() {

    /**
     * The Unit argument is ignored, and the Boolean is passed through without change.
     */
    override fun doWork(params: Unit): Boolean {
        return settingsRepository.getShowCountries()
    }
}
