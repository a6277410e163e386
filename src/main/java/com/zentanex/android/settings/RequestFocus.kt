package com.zentanex.android.settings

import androidx.compose.ui.focus.FocusRequester

/**
 * Moves focus to the given requester once the screen is shown.
 */
internal suspend fun requestFocus(focusRequester: FocusRequester) {
    // Throws unless the requester is already attached through Modifier.focusRequester.
    focusRequester.requestFocus()
}
