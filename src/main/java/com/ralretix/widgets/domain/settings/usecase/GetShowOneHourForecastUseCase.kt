/*
 * Passes the repository's show one hour forecast flag to callers through a synchronous use case
 * that takes no input.
 */
package com.ralretix.widgets.domain.settings.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCaseNoParams
import com.ralretix.widgets.domain.settings.repository.SettingsRepository

// UseCase to get show one hour forecast setting
class GetShowOneHourForecastUseCase(
    private val settingsRepository: SettingsRepository
) : NonCoroutineUseCaseNoParams<Boolean>() {

    /**
     * Returns the repository Boolean as is and ignores the Unit argument.
     */
    override fun doWork(params: Unit): Boolean {
        return settingsRepository.getShowOneHourForecast()
    }
}
