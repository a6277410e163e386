/*
 * Saves the one hour forecast preference by unpacking a Params value and passing its single flag
 * to the settings repository synchronously.
 */
package com.ralretix.widgets.domain.settings.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCase
import com.ralretix.widgets.domain.settings.repository.SettingsRepository

// UseCase to save forecast settings
class SaveForecastSettingsUseCase(
    private val settingsRepository: SettingsRepository
) : NonCoroutineUseCase<Unit, SaveForecastSettingsUseCase.Params>() {

    /**
     * Returns Unit, and the flag is forwarded untouched.
     */
    override fun doWork(params: Params) {
        settingsRepository.saveForecastSettings(params.showOneHourForecast)
    }

    data class Params(val showOneHourForecast: Boolean)
}
