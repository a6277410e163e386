/*
 * Wraps SettingsActivity.openLocations as a three-argument function value, forwarding item type,
 * title and premium flag unchanged.
 */
package com.zentanex.android.settings

internal class OpenLocationsHandler1(
    private val receiver: SettingsActivity,
) : (String, Any?, Boolean) -> Unit {
    override operator fun invoke(settingsItemType: String, settingsItemTitle: Any?, isPremiumFeature: Boolean) = receiver.openLocations(settingsItemType, settingsItemTitle, isPremiumFeature)
}
