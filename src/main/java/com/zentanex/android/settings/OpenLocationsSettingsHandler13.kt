/*
 * Adapts SettingsActivity.openLocationsSettings to a three-argument function value, forwarding
 * item type, title and premium flag as given.
 */
package com.zentanex.android.settings

internal class OpenLocationsSettingsHandler13(
    private val receiver: SettingsActivity,
) : (String, Any?, Boolean) -> Unit {
    override operator fun invoke(settingsItemType: String, settingsItemTitle: Any?, isPremiumFeature: Boolean) = receiver.openLocationsSettings(settingsItemType, settingsItemTitle, isPremiumFeature)
}
