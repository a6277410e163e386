/*
 * Wraps SettingsActivity.updateRadarSettings as a three-argument function value, forwarding item
 * type, title and premium flag unchanged.
 */
package com.zentanex.android.settings

internal class UpdateRadarSettingsHandler7(
    private val receiver: SettingsActivity,
) : (String, Any?, Boolean) -> Unit {
    override operator fun invoke(settingsItemType: String, settingsItemTitle: Any?, isPremiumFeature: Boolean) = receiver.updateRadarSettings(settingsItemType, settingsItemTitle, isPremiumFeature)
}
