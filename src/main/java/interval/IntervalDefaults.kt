package interval

/** The times between two columns of the station widget, the first being the default. */
object IntervalDefaults {
    private val INTERVALS = listOf("15 minutes", "30 minutes", "1 hour", "2 hours", "3 hours")

    fun intervals(): List<String> = INTERVALS

    /** The interval in milliseconds; text that is no interval gives 0. */
    fun millis(interval: String): Long = when (interval) {
        "15 minutes" -> 900000L
        "30 minutes" -> 1800000L
        "1 hour" -> 3600000L
        "2 hours" -> 7200000L
        "3 hours" -> 10800000L
        else -> 0L
    }
}
