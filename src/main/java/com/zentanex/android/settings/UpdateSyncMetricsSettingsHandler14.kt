package com.zentanex.android.settings

internal class UpdateSyncMetricsSettingsHandler14(
    private val receiver: SettingsActivity,
) : (String, Any?, Boolean) -> Unit {
    /**
     * Binds the activity so updateSyncMetricsSettings can be passed as a callback.
     */
    override operator fun invoke(p0: String, p1: Any?, p2: Boolean) = receiver.updateSyncMetricsSettings(p0, p1, p2)
}
