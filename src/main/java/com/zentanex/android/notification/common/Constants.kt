/*
 * Holds a request code constant for PendingIntents in the notification code.
 */
package com.zentanex.android.notification.common

object Constants {
    const val PENDING_INTENT_REQUEST_CODE = 335895216
}
