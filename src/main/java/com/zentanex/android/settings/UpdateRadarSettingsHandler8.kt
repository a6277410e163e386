/*
 * Adapts SettingsActivity.updateRadarSettings to a function value; item type, title and premium
 * flag pass straight through.
 */
package com.zentanex.android.settings

internal class UpdateRadarSettingsHandler8(
    private val receiver: SettingsActivity,
) : (String, Any?, Boolean) -> Unit {
    override operator fun invoke(settingsItemType: String, settingsItemTitle: Any?, isPremiumFeature: Boolean) = receiver.updateRadarSettings(settingsItemType, settingsItemTitle, isPremiumFeature)
}
