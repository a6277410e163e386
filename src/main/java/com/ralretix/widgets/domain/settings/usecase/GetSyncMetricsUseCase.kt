/*
 * Synchronous, parameterless use case that returns the repository's sync metrics Boolean.
 */
package com.ralretix.widgets.domain.settings.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCaseNoParams
import com.ralretix.widgets.domain.settings.repository.SettingsRepository

// UseCase to get sync metrics setting
class GetSyncMetricsUseCase(
    private val settingsRepository: SettingsRepository
) : NonCoroutineUseCaseNoParams<Boolean>() {

    /**
     * The Boolean comes straight from the repository with no fallback applied.
     */
    override fun doWork(params: Unit): Boolean {
        return settingsRepository.getSyncMetrics()
    }
}
