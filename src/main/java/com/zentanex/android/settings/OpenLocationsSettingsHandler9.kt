package com.zentanex.android.settings

internal class OpenLocationsSettingsHandler9(
    private val receiver: SettingsActivity,
) : (String, Any?, Boolean) -> Unit {
    /**
     * Binds the activity so openLocationsSettings can be used as a function value.
     */
    override operator fun invoke(p0: String, p1: Any?, p2: Boolean) = receiver.openLocationsSettings(p0, p1, p2)
}
