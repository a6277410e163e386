package com.zentanex.android.settings

internal class OpenSettingsItemHandler10(
    private val receiver: SettingsActivity,
) : (String, Any?, Boolean) -> Unit {
    /**
     * Passes the key, value and flag straight through to openSettingsItem.
     */
    override operator fun invoke(p0: String, p1: Any?, p2: Boolean) = receiver.openSettingsItem(p0, p1, p2)
}
