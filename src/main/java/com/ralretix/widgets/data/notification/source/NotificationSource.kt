/*
 * Declares storage of the last notification timestamp and the scheduling check.
 */
package com.ralretix.widgets.data.notification.source

interface NotificationSource {
    fun getLastNotificationTimestamp(): Long
    fun setLastNotificationTimestamp(timestamp: Long)
    fun shouldScheduleNotification(): Boolean
}
