/*
 * Creates and updates a node that holds an animator, and moves an attached node over to a new
 * animator when the element's animator changes.
 */
package unnamed

internal class DisappearingItemsElement(
    val animator: Animator2,
) : ModifierNodeBase() {
    override fun create(): Node {
        return DisappearingNode().also {
            it.animator = animator
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DisappearingItemsElement) return false

        // Uses identity, so only the same animator instance counts as an unchanged element.
        return animator === other.animator
    }

    override fun hashCode(): Int = animator.hashCode()

    override fun toString(): String = "DisplayingDisappearingItemsElement(animator=$animator)"

    override fun update(node: Node) {
        val disappearingNode = node as DisappearingNode
        val currentAnimator = disappearingNode.animator
        // Swaps only for a different animator while the node is attached: the old one is released
        // and unlinked before the new one is pointed at this node.
        if (currentAnimator != animator && disappearingNode.node.isAttached) {
            currentAnimator.release()
            currentAnimator.attachedNode = null
            animator.attachedNode = disappearingNode
            disappearingNode.animator = animator
        }
    }
}
