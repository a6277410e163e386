/*
 * Wraps SettingsActivity.updateForecastSettings as a three-argument function, forwarding item
 * type, title and premium flag unchanged.
 */
package com.zentanex.android.settings

internal class UpdateForecastSettingsHandler12(
    private val receiver: SettingsActivity,
) : (String, Any?, Boolean) -> Unit {
    override operator fun invoke(settingsItemType: String, settingsItemTitle: Any?, isPremiumFeature: Boolean) = receiver.updateForecastSettings(settingsItemType, settingsItemTitle, isPremiumFeature)
}
