/*
 * Pair of two arbitrary values with equality and hash over both fields, plus a check against two
 * enum constants.
 */
package unnamed

public class EnumPair(@JvmField public val first: Any?, @JvmField public val second: Any?) {
    public fun matches(f: Enum<*>, s: Enum<*>): Boolean {
        return f == first && s == second
    }

    override fun equals(other: Any?): Boolean {
        if (other is EnumPair) {
            if (first == other.first && second == other.second) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        // A null field hashes as 0. For example, hashes 2 and 5 give 2*31+5 = 67.
        val result = (first?.hashCode() ?: 0) * 31
        return result + (second?.hashCode() ?: 0)
    }
}
