/*
 * Reports settings-screen analytics under the name "settings": a "launch" event on creation,
 * "launch/sync_settings" from openOnPhoneClicked, and "open/" plus the item title with the screen
 * size for items. Spaces in titles become underscores, so "Rain Unit" is sent as "open/Rain_Unit".
 */
package com.zentanex.android.settings

import com.ralretix.widgets.domain.analytics.usecase.SendAnalyticsDataUseCase
import com.zentanex.android.common.viewmodel.AnalyticsViewModel

private const val ANALYTICS_NAME = "settings"

class SettingsViewModel(sendAnalyticsData: SendAnalyticsDataUseCase) :
    AnalyticsViewModel(sendAnalyticsData) {

    init {
        sendAnalyticsData("launch", 0, 0)
    }

    fun onOpenSettingsItem(settingsItemTitle: String, screenWidth: Int, screenHeight: Int) {
        sendAnalyticsData(
            "open/${settingsItemTitle.replace(" ", "_")}",
            screenWidth,
            screenHeight
        )
    }

    override val analyticsName: String get() = ANALYTICS_NAME

    fun openOnPhoneClicked() {
        sendAnalyticsData("launch/sync_settings", 0, 0)
    }
}
