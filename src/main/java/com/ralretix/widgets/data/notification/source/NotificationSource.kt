package com.ralretix.widgets.data.notification.source

interface NotificationSource {
    /**
     * Read and written through the repository without any caching.
     */
    var lastNotificationTimestamp: Long
    fun shouldScheduleNotification(): Boolean
}
