package unnamed

/**
 * The retention notification's state, as LocalNotificationScheduler stores it ([value]) and reports it to the
 * page and to analytics.
 */
enum class RetentionStatus(@JvmField val value: String) {
    NotStarted("notStarted"),
    Scheduled("scheduled"),
    Delivered("delivered"),
    Opened("opened"),
    Expired("expired");

    override fun toString() = value
}
