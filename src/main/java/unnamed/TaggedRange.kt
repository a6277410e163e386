/*
 * Ties an item to a start and end index and a tag. Construction rejects a start after the end, and
 * equality and hashing use all four values.
 */
package unnamed

class TaggedRange<out T>(
    val tag: String,
    val start: Int,
    val end: Int,
    val item: T
) {
    /**
     * Equal bounds are allowed, so 3 to 3 builds an empty range while 5 to 3 throws.
     */
    init {
        if (start > end) throw IllegalArgumentException("Reversed range is not supported")
    }
    /**
     * Uses an empty tag.
     */
    constructor(start: Int, end: Int, item: T): this("", start, end, item)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TaggedRange<*>) return false

        if (item != other.item) return false
        if (start != other.start) return false
        if (end != other.end) return false
        if (tag != other.tag) return false

        return true
    }

    override fun hashCode(): Int {
        var result = item?.hashCode() ?: 0
        result = result * 31 + start.hashCode()
        result = result * 31 + end.hashCode()
        return result * 31 + tag.hashCode()
    }

    override fun toString(): String {
        return "Range(item=$item, start=$start, end=$end, tag=$tag)"
    }
}
