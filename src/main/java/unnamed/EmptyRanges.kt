package unnamed

import kotlin.jvm.internal.DefaultConstructorMarker
import kotlin.ranges.IntRange

/**
 * The marker argument is ignored. emptyRange always returns the shared IntRange.EMPTY.
 */
class EmptyRanges(marker: DefaultConstructorMarker?) {
    companion object {
        /**
         * Returns an empty range of values of type `Int`.
         */
        @JvmStatic
        fun emptyRange(): IntRange = IntRange.EMPTY
    }
}
