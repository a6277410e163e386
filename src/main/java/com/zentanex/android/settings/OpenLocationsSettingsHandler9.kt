/*
 * Exposes SettingsActivity.openLocationsSettings as a function value taking item type, title and
 * premium flag, forwarded without change.
 */
package com.zentanex.android.settings

internal class OpenLocationsSettingsHandler9(
    private val receiver: SettingsActivity,
) : (String, Any?, Boolean) -> Unit {
    override operator fun invoke(settingsItemType: String, settingsItemTitle: Any?, isPremiumFeature: Boolean) = receiver.openLocationsSettings(settingsItemType, settingsItemTitle, isPremiumFeature)
}
