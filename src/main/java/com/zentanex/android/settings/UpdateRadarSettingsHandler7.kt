package com.zentanex.android.settings

internal class UpdateRadarSettingsHandler7(
    private val receiver: SettingsActivity,
) : (String, Any?, Boolean) -> Unit {
    /**
     * Adapts updateRadarSettings to the shared (String, Any?, Boolean) callback shape.
     */
    override operator fun invoke(p0: String, p1: Any?, p2: Boolean) = receiver.updateRadarSettings(p0, p1, p2)
}
