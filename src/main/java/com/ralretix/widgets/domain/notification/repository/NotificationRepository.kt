/*
 * Declares storage for the last notification timestamp, plus the decision whether to schedule a
 * notification.
 */
package com.ralretix.widgets.domain.notification.repository

interface NotificationRepository {
    fun shouldScheduleNotification(): Boolean
    fun getLastNotificationTimestamp(): Long
    fun setLastNotificationTimestamp(timestamp: Long)
}
