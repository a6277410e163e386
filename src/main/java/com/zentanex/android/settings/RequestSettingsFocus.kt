/*
 * Asks the given focus requester for focus; being suspend, it can only be called from a coroutine
 * or another suspend function.
 */
package com.zentanex.android.settings

import androidx.compose.ui.focus.FocusRequester

internal suspend fun requestSettingsFocus(focusRequester: FocusRequester) {
    focusRequester.requestFocus()
}
