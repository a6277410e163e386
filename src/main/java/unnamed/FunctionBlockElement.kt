/*
 * Describes a node that holds a block: two elements are equal only when they share the very same
 * block instance, and update moves the block into an existing node.
 */
package unnamed

internal class FunctionBlockElement(val block: () -> Any?) : NodeElement<FunctionBlockNode>() {
    override fun create(): FunctionBlockNode {
        return FunctionBlockNode(block)
    }

    override fun update(node: FunctionBlockNode) {
        node.block = this.block
    }

    override fun hashCode(): Int {
        return block.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FunctionBlockElement) return false
        return block === other.block
    }
}
