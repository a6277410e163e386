/*
 * Keeps no state of its own: each method forwards straight to SharedPreferencesSource. The
 * last-notification timestamp and the scheduling flag are therefore whatever that source stores
 * and returns.
 */
package com.ralretix.widgets.infrastructure.notification

import com.ralretix.widgets.data.notification.source.NotificationSource
import com.ralretix.widgets.data.sharedpreferences.source.SharedPreferencesSource

class NotificationSourceImpl(
    private val sharedPreferencesSource: SharedPreferencesSource
) : NotificationSource {

    override fun setLastNotificationTimestamp(timestamp: Long) {
        sharedPreferencesSource.setLastNotificationTimestamp(timestamp)
    }

    override fun getLastNotificationTimestamp(): Long =
        sharedPreferencesSource.getLastNotificationTimestamp()

    override fun shouldScheduleNotification(): Boolean =
        sharedPreferencesSource.shouldScheduleNotification()
}
