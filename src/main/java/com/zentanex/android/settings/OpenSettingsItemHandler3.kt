/*
 * Exposes SettingsActivity.openSettingsItem as a three-argument function, handing item type, title
 * and premium flag over untouched.
 */
package com.zentanex.android.settings

internal class OpenSettingsItemHandler3(
    private val receiver: SettingsActivity,
) : (String, Any?, Boolean) -> Unit {
    override operator fun invoke(settingsItemType: String, settingsItemTitle: Any?, isPremiumFeature: Boolean) = receiver.openSettingsItem(settingsItemType, settingsItemTitle, isPremiumFeature)
}
