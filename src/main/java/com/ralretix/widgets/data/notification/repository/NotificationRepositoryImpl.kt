/*
 * Hands NotificationRepository calls to a NotificationSource, which keeps the last notification
 * timestamp and answers whether a notification should be scheduled.
 */
package com.ralretix.widgets.data.notification.repository

import com.ralretix.widgets.data.notification.source.NotificationSource
import com.ralretix.widgets.domain.notification.repository.NotificationRepository

class NotificationRepositoryImpl(
    private val notificationSource: NotificationSource
) : NotificationRepository {

    override fun getLastNotificationTimestamp() = notificationSource.getLastNotificationTimestamp()

    override fun setLastNotificationTimestamp(timestamp: Long) =
        notificationSource.setLastNotificationTimestamp(timestamp)

    /**
     * The source decides this entirely, and nothing here reads the stored timestamp.
     */
    override fun shouldScheduleNotification() =
        notificationSource.shouldScheduleNotification()
}
