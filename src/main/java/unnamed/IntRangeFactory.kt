/*
 * Exposes one helper that builds a stepped integer progression from its bounds.
 */
package unnamed

/**
 * Builds integer progressions.
 */
object IntRangeFactory {

    /**
     * The last element can fall short of endInclusive: start 0, end 10, step 3 gives 0, 3, 6, 9. A
     * step of zero throws IllegalArgumentException.
     */
    fun createProgression(
        start: Int,
        endInclusive: Int,
        step: Int,
    ): IntProgression = IntProgression.fromClosedRange(
        rangeStart = start,
        rangeEnd = endInclusive,
        step = step,
    )
}
