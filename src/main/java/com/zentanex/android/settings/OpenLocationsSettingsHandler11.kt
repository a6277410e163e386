package com.zentanex.android.settings

internal class OpenLocationsSettingsHandler11(
    private val receiver: SettingsActivity,
) : (String, Any?, Boolean) -> Unit {
    /**
     * Forwards to openLocationsSettings; keeps a strong reference to the activity.
     */
    override operator fun invoke(p0: String, p1: Any?, p2: Boolean) = receiver.openLocationsSettings(p0, p1, p2)
}
