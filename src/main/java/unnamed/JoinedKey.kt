/*
 * Key pairing an int with any value; two keys are equal only when both parts are equal.
 */
package unnamed

data class JoinedKey(val left: Int, val right: Any?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JoinedKey) return false
        return left == other.left && right == other.right
    }

    override fun hashCode(): Int {
        var result = left.hashCode()
        // Enums hash by ordinal instead of their identity-based hashCode, so left 2 with ordinal 3
        // gives 31 * 2 + 3 = 65.
        result = 31 * result + when (right) {
            is Enum<*> -> right.ordinal
            null -> 0
            else -> right.hashCode()
        }
        return result
    }
}
