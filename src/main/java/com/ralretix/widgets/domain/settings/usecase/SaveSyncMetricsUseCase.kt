/*
 * Forwards a single Boolean to SettingsRepository.saveSyncMetrics on the caller's thread and
 * returns nothing; the Boolean itself is the whole parameter.
 */
package com.ralretix.widgets.domain.settings.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCase
import com.ralretix.widgets.domain.settings.repository.SettingsRepository

class SaveSyncMetricsUseCase(private val settingsRepository: SettingsRepository) : NonCoroutineUseCase<Unit, Boolean>() {

    override fun doWork(params: Boolean) {
        settingsRepository.saveSyncMetrics(params)
    }
}
