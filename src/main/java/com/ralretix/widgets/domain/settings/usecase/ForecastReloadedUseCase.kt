/*
 * Exposes forecastReloaded as a synchronous use case with no input and no return value.
 */
package com.ralretix.widgets.domain.settings.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCaseNoParams
import com.ralretix.widgets.domain.settings.repository.SettingsRepository

// UseCase to acknowledge forecast reload
class ForecastReloadedUseCase(
    private val settingsRepository: SettingsRepository
) : NonCoroutineUseCaseNoParams<Unit>() {

    /**
     * Makes exactly one repository call, and the Unit argument is unused.
     */
    override fun doWork(params: Unit) {
        settingsRepository.forecastReloaded()
    }
}
