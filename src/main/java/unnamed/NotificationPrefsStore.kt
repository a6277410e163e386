package unnamed

/**
 * Notification preferences and notification related requests.
 */
public class NotificationPrefsStore(val holder: NotificationPrefsHolder) : NotificationSettings {
    /**
     * Retrieves the timestamp of a previously submitted notification.
     *
     * @return A long value representing the timestamp, -1 if none was stored.
     */
    public fun getNotificationTimestamp(): Long {
        // Every method casts holder to NotificationPrefsManager, so any other
        // NotificationPrefsHolder implementation fails with ClassCastException.
        val prefs = (holder as NotificationPrefsManager).prefsProvider.prefs()
        // Returns NO_NOTIFICATION when no timestamp was ever stored.
        val timestamp = prefs.getLong(NOTIFICATION_TIMESTAMP, NO_NOTIFICATION)
        return timestamp
    }

    /**
     * Stores the timestamp of a submitted notification.
     *
     * @param timestamp A long value representing the timestamp.
     */
    public fun setNotificationTimestamp(timestamp: Long) {
        (holder as NotificationPrefsManager).prefsProvider.prefs().edit().putLong(NOTIFICATION_TIMESTAMP, timestamp).commit()
    }

    /**
     * Retrieves whether daily notifications are enabled.
     *
     * @return true if the stored setting is "true", false otherwise.
     */
    public fun isDailyNotificationsEnabled(): Boolean {
        val prefs = (holder as NotificationPrefsManager).prefsProvider.prefs()

        // Only the exact string "true" enables daily notifications. A missing key, "TRUE" or any
        // other value reads as disabled.
        return prefs.getString(SHOW_DAILY_NOTIFICATIONS, "") == "true"
    }

    /**
     * Stops notification updates for the device.
     *
     * @param deviceId String id of the device.
     *
     * @return result of the call.
     */
    public suspend fun stopNotificationUpdates(deviceId: String): Any? {
        val manager = holder as NotificationPrefsManager
        return SafeRequest.execute(NotificationRequestBlock(manager, deviceId, null, 3), "Cannot stop notification updates", "N69")
    }

    /**
     * Sends the device position used for notifications.
     *
     * @param deviceId String id of the device.
     * @param longitude Float longitude value.
     * @param latitude Float latitude value.
     * @param locale String locale of the user.
     *
     * @return result of the call.
     */
    public suspend fun updatePosition(
        deviceId: String, longitude: Float, latitude: Float, locale: String, source: String
    ): Any? {
        val manager = holder as NotificationPrefsManager
        val result = UpdatePositionBlock(
            manager, deviceId, longitude, latitude, locale, source, null
        )

        // Uses code N68, which keeps its failures apart from stopNotificationUpdates (N69).
        return SafeRequest.execute(result, "Cannot update position", "N68")
    }

    public companion object {
        public const val NOTIFICATION_TIMESTAMP: String = "notificationTimestamp"
        /**
         * A stored timestamp of -1 cannot be told apart from no notification.
         */
        public const val NO_NOTIFICATION: Long = -1
        public const val SHOW_DAILY_NOTIFICATIONS: String = "showDailyNotifications"
    }
}
