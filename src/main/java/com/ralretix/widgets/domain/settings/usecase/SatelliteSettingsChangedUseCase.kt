/*
 * Synchronous use case without input that reports the satellite settings change check from the
 * repository.
 */
package com.ralretix.widgets.domain.settings.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCaseNoParams
import com.ralretix.widgets.domain.settings.repository.SettingsRepository

// UseCase to check if satellite settings changed
class SatelliteSettingsChangedUseCase(
    private val settingsRepository: SettingsRepository
) : NonCoroutineUseCaseNoParams<Boolean>() {

    /**
     * Queries the repository on every call and returns its Boolean unchanged, with no caching
     * here.
     */
    override fun doWork(params: Unit): Boolean {
        return settingsRepository.satelliteSettingsChanged()
    }
}
