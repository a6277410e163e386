/*
 * Asks SettingsRepository whether the forecast should be reloaded and returns its Boolean
 * unchanged; it needs no input, so doWork receives only Unit.
 */
package com.ralretix.widgets.domain.settings.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCaseNoParams
import com.ralretix.widgets.domain.settings.repository.SettingsRepository

class ShouldReloadForecastUseCase(private val settingsRepository: SettingsRepository) :
    NonCoroutineUseCaseNoParams<Boolean>() {
    override fun doWork(params: Unit): Boolean {
        return settingsRepository.shouldReloadForecast()
    }
}
