/*
 * Holds three durations that default to 45, 5 and 5 seconds, plus an ErrorHandler kept as
 * timeSource. toString prints each duration through Durations.format instead of as a raw Long.
 */
package unnamed

data class TimeoutOptions(
    val initialTimeout: Long = DurationConversions.seconds(45),
    val additionalTime: Long = DurationConversions.seconds(5),
    val idleTimeout: Long = DurationConversions.seconds(5),
    val timeSource: ErrorHandler = ErrorHandlers.defaultHandler
) {
    override fun toString(): String {
        return "TimeoutOptions(initialTimeout=" + Durations.format(initialTimeout) + ", additionalTime=" +
            Durations.format(additionalTime) + ", idleTimeout=" + Durations.format(idleTimeout) + ", timeSource=" +
            timeSource + ")"
    }
}
