package com.zentanex.android.settings

internal class OpenSettingsItemHandler4(
    private val receiver: SettingsActivity,
) : (String, Any?, Boolean) -> Unit {
    /**
     * Function-typed wrapper; holds the activity for as long as it is referenced.
     */
    override operator fun invoke(p0: String, p1: Any?, p2: Boolean) = receiver.openSettingsItem(p0, p1, p2)
}
