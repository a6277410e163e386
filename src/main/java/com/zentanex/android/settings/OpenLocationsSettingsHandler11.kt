/*
 * Wraps SettingsActivity.openLocationsSettings as a three-argument function, passing item type,
 * title and premium flag straight through.
 */
package com.zentanex.android.settings

internal class OpenLocationsSettingsHandler11(
    private val receiver: SettingsActivity,
) : (String, Any?, Boolean) -> Unit {
    override operator fun invoke(settingsItemType: String, settingsItemTitle: Any?, isPremiumFeature: Boolean) = receiver.openLocationsSettings(settingsItemType, settingsItemTitle, isPremiumFeature)
}
