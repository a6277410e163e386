package com.zentanex.android.settings

internal class OpenSettingsItemHandler5(
    private val receiver: SettingsActivity,
) : (String, Any?, Boolean) -> Unit {
    /**
     * Forwards to openSettingsItem; the return value is Unit whatever the call does.
     */
    override operator fun invoke(p0: String, p1: Any?, p2: Boolean) = receiver.openSettingsItem(p0, p1, p2)
}
