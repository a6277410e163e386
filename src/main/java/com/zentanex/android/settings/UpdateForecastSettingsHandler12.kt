package com.zentanex.android.settings

internal class UpdateForecastSettingsHandler12(
    private val receiver: SettingsActivity,
) : (String, Any?, Boolean) -> Unit {
    /**
     * Adapts updateForecastSettings to the shared three-argument callback type.
     */
    override operator fun invoke(p0: String, p1: Any?, p2: Boolean) = receiver.updateForecastSettings(p0, p1, p2)
}
