/*
 * Wraps acknowledgeRadarSettings as a synchronous use case that needs no input and returns
 * nothing.
 */
package com.ralretix.widgets.domain.settings.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCaseNoParams
import com.ralretix.widgets.domain.settings.repository.SettingsRepository

// UseCase to acknowledge radar settings
class AcknowledgeRadarSettingsUseCase(
    private val settingsRepository: SettingsRepository
) : NonCoroutineUseCaseNoParams<Unit>() {

    /**
     * The Unit argument is ignored, and only the repository call happens.
     */
    override fun doWork(params: Unit) {
        settingsRepository.acknowledgeRadarSettings()
    }
}
