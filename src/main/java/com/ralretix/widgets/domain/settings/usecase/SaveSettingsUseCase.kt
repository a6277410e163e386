/*
 * Stores one settings choice synchronously by handing both strings from Params, unchanged and in
 * the same order, to SettingsRepository.saveSettings.
 */
package com.ralretix.widgets.domain.settings.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCase
import com.ralretix.widgets.domain.settings.repository.SettingsRepository

class SaveSettingsUseCase(private val settingsRepository: SettingsRepository) :
    NonCoroutineUseCase<Unit, SaveSettingsUseCase.Params>() {

    override fun doWork(params: Params) {
        settingsRepository.saveSettings(params.settingsItem, params.selectedSetting)
    }

    /**
     * Both fields are plain non-null strings, and nothing here checks them for emptiness.
     */
    data class Params(val settingsItem: String, val selectedSetting: String)
}
