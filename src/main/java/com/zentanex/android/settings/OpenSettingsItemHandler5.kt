/*
 * Wraps SettingsActivity.openSettingsItem as a function value; its three arguments reach the
 * activity exactly as received.
 */
package com.zentanex.android.settings

internal class OpenSettingsItemHandler5(
    private val receiver: SettingsActivity,
) : (String, Any?, Boolean) -> Unit {
    override operator fun invoke(settingsItemType: String, settingsItemTitle: Any?, isPremiumFeature: Boolean) = receiver.openSettingsItem(settingsItemType, settingsItemTitle, isPremiumFeature)
}
