/*
 * Adapts SettingsActivity.openSettingsItem to a function value; item type, title and premium flag
 * pass straight through.
 */
package com.zentanex.android.settings

internal class OpenSettingsItemHandler2(
    private val receiver: SettingsActivity,
) : (String, Any?, Boolean) -> Unit {
    override operator fun invoke(settingsItemType: String, settingsItemTitle: Any?, isPremiumFeature: Boolean) = receiver.openSettingsItem(settingsItemType, settingsItemTitle, isPremiumFeature)
}
