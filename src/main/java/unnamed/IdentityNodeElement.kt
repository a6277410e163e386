/*
 * Creates an IdentityNode carrying the given target, and update copies the target onto an existing
 * node.
 */
package unnamed

internal class IdentityNodeElement(
    val target: NodeTarget
) : ModifierElementBase<IdentityNode>() {
    override fun create(): IdentityNode {
        val node = IdentityNode()
        node.target = target
        return node
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IdentityNodeElement) return false
        // Equality is by reference to the same NodeTarget object.
        return this.target === other.target
    }

    override fun update(node: IdentityNode) {
        node.target = target
    }

    override fun hashCode(): Int {
        return target.hashCode()
    }
}
