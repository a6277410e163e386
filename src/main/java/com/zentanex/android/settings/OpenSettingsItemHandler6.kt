/*
 * Turns SettingsActivity.openSettingsItem into a three-argument function value that forwards item
 * type, title and premium flag.
 */
package com.zentanex.android.settings

internal class OpenSettingsItemHandler6(
    private val receiver: SettingsActivity,
) : (String, Any?, Boolean) -> Unit {
    override operator fun invoke(settingsItemType: String, settingsItemTitle: Any?, isPremiumFeature: Boolean) = receiver.openSettingsItem(settingsItemType, settingsItemTitle, isPremiumFeature)
}
