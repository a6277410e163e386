/*
 * Modifier element that creates a FunctionNode holding its function and, on update, puts the
 * function into the existing node.
 */
package unnamed

internal class FunctionElement(@JvmField val function: Function1<*, *>) : ModifierNodeBase() {

    override fun createNode(): ContextRef {
        val node = FunctionNode()
        node.callback = this.function
        return node
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FunctionElement) {
            return false
        }
        // Equality uses function identity, so two separate lambda instances count as different
        // elements even with identical code.
        return this.function === other.function
    }

    override fun hashCode(): Int {
        return this.function.hashCode()
    }

    override fun updateNode(node: ContextRef) {
        (node as FunctionNode).callback = this.function
    }
}
