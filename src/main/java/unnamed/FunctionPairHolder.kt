/*
 * A modifier element that carries two optional functions into a FunctionPairNode. create builds a
 * new node holding both, and update copies them onto an existing node. Equality compares the
 * functions by reference, and hashCode combines their hashes with factor 31.
 */
package unnamed

private class FunctionPairHolder(
    val first: ((Any?) -> Any?)?,
    val second: ((Any?) -> Any?)?
) : ModifierNodeBase() {
    override fun create(): Node {
        return FunctionPairNode().also {
            it.first = first
            it.second = second
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FunctionPairHolder) return false
        if (first !== other.first) return false
        if (second !== other.second) return false
        return true
    }

    override fun update(node: Node) {
        (node as FunctionPairNode).also {
            it.first = first
            it.second = second
        }
    }

    override fun hashCode(): Int {
        var result = first?.hashCode() ?: 0
        result = 31 * result + (second?.hashCode() ?: 0)
        return result
    }
}
