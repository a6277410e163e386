/*
 * Wraps SettingsActivity.updateSyncMetricsSettings as a three-argument function, forwarding item
 * type, title and premium flag unchanged.
 */
package com.zentanex.android.settings

internal class UpdateSyncMetricsSettingsHandler14(
    private val receiver: SettingsActivity,
) : (String, Any?, Boolean) -> Unit {
    override operator fun invoke(settingsItemType: String, settingsItemTitle: Any?, isPremiumFeature: Boolean) = receiver.updateSyncMetricsSettings(settingsItemType, settingsItemTitle, isPremiumFeature)
}
