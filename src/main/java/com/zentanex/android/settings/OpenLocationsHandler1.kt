package com.zentanex.android.settings

internal class OpenLocationsHandler1(
    private val receiver: SettingsActivity,
) : (String, Any?, Boolean) -> Unit {
    /**
     * Adapts the activity's openLocations to a plain three-argument function value.
     */
    override operator fun invoke(p0: String, p1: Any?, p2: Boolean) = receiver.openLocations(p0, p1, p2)
}
