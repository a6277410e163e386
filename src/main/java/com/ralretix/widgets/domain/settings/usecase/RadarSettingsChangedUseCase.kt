/*
 * Synchronous use case with no input that reports the repository's radar settings change check as
 * a Boolean.
 */
package com.ralretix.widgets.domain.settings.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCaseNoParams
import com.ralretix.widgets.domain.settings.repository.SettingsRepository

// UseCase to check if radar settings changed
class RadarSettingsChangedUseCase(
    private val settingsRepository: SettingsRepository
) : NonCoroutineUseCaseNoParams<Boolean>() {

    /**
     * Each call asks the repository afresh, and nothing is cached in this use case.
     */
    override fun doWork(params: Unit): Boolean {
        return settingsRepository.radarSettingsChanged()
    }
}
