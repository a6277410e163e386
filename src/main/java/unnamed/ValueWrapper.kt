package unnamed

/**
 * Wrapper that is equal to another one when their wrapped values are equal.
 */
class ValueWrapper(
    val value: ValueHolder
) {

    override fun equals(other: Any?): Boolean {
        if (other !is ValueWrapper) {
            return false
        }

        return other.value == value
    }

    /**
     * Hashing only the wrapped value keeps equal wrappers in the same hash bucket.
     */
    override fun hashCode() = value.hashCode()
}
