/*
 * Pairs two strings as a keyed entry whose key joins them with a colon.
 */
package unnamed

public class StringPair(public val first: String, public val second: String) : KeyedEntry() {
    override fun toKeyString(): String = "$first:$second"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StringPair) return false
        if (first != other.first) return false
        if (second != other.second) return false
        return true
    }

    /**
     * Combines both hashes, for example first hash 1 and second hash 2 give 33.
     */
    override fun hashCode(): Int = second.hashCode() + first.hashCode() * 31
}
