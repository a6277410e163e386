/*
 * Saves the radar display options by unpacking a two-field Params value into a single synchronous
 * repository call.
 */
package com.ralretix.widgets.domain.settings.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCase
import com.ralretix.widgets.domain.settings.repository.SettingsRepository

// UseCase to save radar settings
class SaveRadarSettingsUseCase(
    private val settingsRepository: SettingsRepository
) : NonCoroutineUseCase<Unit, SaveRadarSettingsUseCase.Params>() {

    override fun doWork(params: Params) {
        // Both arguments are Boolean and positional, so swapping showCountries and showCities
        // would compile but pass them crosswise.
        settingsRepository.saveRadarSettings(params.showCountries, params.showCities)
    }

    data class Params(val showCountries: Boolean, val showCities: Boolean)
}
