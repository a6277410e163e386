/*
 * Gives callers a parameterless, non-suspending entry point to acknowledgeSatelliteSettings on the
 * settings repository.
 */
package com.ralretix.widgets.domain.settings.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCaseNoParams
import com.ralretix.widgets.domain.settings.repository.SettingsRepository

// UseCase to acknowledge satellite settings
class AcknowledgeSatelliteSettingsUseCase(
    private val settingsRepository: SettingsRepository
) : NonCoroutineUseCaseNoParams<Unit>() {

    /**
     * Ignores the Unit argument and returns Unit after the single delegated call.
     */
    override fun doWork(params: Unit) {
        settingsRepository.acknowledgeSatelliteSettings()
    }
}
