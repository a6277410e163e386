/*
 * Forwards item type, title and premium flag unchanged to SettingsActivity.openSettingsItem,
 * packaged as a function value.
 */
package com.zentanex.android.settings

internal class OpenSettingsItemHandler4(
    private val receiver: SettingsActivity,
) : (String, Any?, Boolean) -> Unit {
    override operator fun invoke(settingsItemType: String, settingsItemTitle: Any?, isPremiumFeature: Boolean) = receiver.openSettingsItem(settingsItemType, settingsItemTitle, isPremiumFeature)
}
