/*
 * A modifier element that creates a ValueNode holding its value, or rebinds an existing node to
 * it.
 */
package unnamed

/** Modifier element that hands its [value] to a [ValueNode]. */
internal class SharedValueElement(@JvmField val value: SharedValue) : ModifierNodeBase() {

    override fun createNode(): NodeBase {
        val node = ValueNode()
        node.value = value
        return node
    }

    /**
     * Two elements are equal only when they hold the very same value instance, not merely an equal
     * one.
     */
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is SharedValueElement) {
                if (value === other.value) {
                    return true
                }
            }
            return false
        }
        return true
    }

    /**
     * The existing node is reused and only its value is overwritten.
     */
    override fun bindNode(node: NodeBase) {
        (node as ValueNode).value = value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }
}
