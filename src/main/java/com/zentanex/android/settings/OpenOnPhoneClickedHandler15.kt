package com.zentanex.android.settings

internal class OpenOnPhoneClickedHandler15(
    private val receiver: SettingsActivity,
) : (String, Any?, Boolean) -> Unit {
    /**
     * Forwards to openOnPhoneClicked with the arguments exactly as received.
     */
    override operator fun invoke(p0: String, p1: Any?, p2: Boolean) = receiver.openOnPhoneClicked(p0, p1, p2)
}
