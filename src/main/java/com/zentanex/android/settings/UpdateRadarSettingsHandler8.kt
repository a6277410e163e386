package com.zentanex.android.settings

internal class UpdateRadarSettingsHandler8(
    private val receiver: SettingsActivity,
) : (String, Any?, Boolean) -> Unit {
    /**
     * Forwards all arguments unchanged to the activity's updateRadarSettings.
     */
    override operator fun invoke(p0: String, p1: Any?, p2: Boolean) = receiver.updateRadarSettings(p0, p1, p2)
}
