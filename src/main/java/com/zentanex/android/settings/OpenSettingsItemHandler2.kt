package com.zentanex.android.settings

internal class OpenSettingsItemHandler2(
    private val receiver: SettingsActivity,
) : (String, Any?, Boolean) -> Unit {
    /**
     * Binds the activity so openSettingsItem can be passed as a callback.
     */
    override operator fun invoke(p0: String, p1: Any?, p2: Boolean) = receiver.openSettingsItem(p0, p1, p2)
}
