/*
 * Exposes forecastModelChanged of the settings repository as a non-suspending use case that takes
 * no input.
 */
package com.ralretix.widgets.domain.settings.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCaseNoParams
import com.ralretix.widgets.domain.settings.repository.SettingsRepository

// UseCase to mark the forecast model as changed
class ForecastModelChangedUseCase(
    private val settingsRepository: SettingsRepository
) : NonCoroutineUseCaseNoParams<Unit>() {

    /**
     * Delegates once and returns Unit, and the Unit argument carries no data.
     */
    override fun doWork(params: Unit) {
        settingsRepository.forecastModelChanged()
    }
}
