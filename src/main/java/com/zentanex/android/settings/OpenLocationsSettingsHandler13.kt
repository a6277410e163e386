package com.zentanex.android.settings

internal class OpenLocationsSettingsHandler13(
    private val receiver: SettingsActivity,
) : (String, Any?, Boolean) -> Unit {
    /**
     * Passes all three arguments unchanged to the activity's openLocationsSettings.
     */
    override operator fun invoke(p0: String, p1: Any?, p2: Boolean) = receiver.openLocationsSettings(p0, p1, p2)
}
