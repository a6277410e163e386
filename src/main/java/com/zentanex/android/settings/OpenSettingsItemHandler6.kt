package com.zentanex.android.settings

internal class OpenSettingsItemHandler6(
    private val receiver: SettingsActivity,
) : (String, Any?, Boolean) -> Unit {
    /**
     * Same forwarding as the other openSettingsItem handlers, bound to one activity.
     */
    override operator fun invoke(p0: String, p1: Any?, p2: Boolean) = receiver.openSettingsItem(p0, p1, p2)
}
