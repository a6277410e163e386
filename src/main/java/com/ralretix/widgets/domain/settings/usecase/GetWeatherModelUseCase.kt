/*
 * Synchronous use case with no input that yields the weather model String from the settings
 * repository.
 */
package com.ralretix.widgets.domain.settings.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCaseNoParams
import com.ralretix.widgets.domain.settings.repository.SettingsRepository

// UseCase to get weather model
class GetWeatherModelUseCase(
    private val settingsRepository: SettingsRepository
) : NonCoroutineUseCaseNoParams<String>() {

    /**
     * The String is returned verbatim, and any parsing of it is left to callers.
     */
    override fun doWork(params: Unit): String {
        return settingsRepository.getWeatherModel()
    }
}
