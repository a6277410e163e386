/*
 * Creates or updates a function node that holds the element's function, and compares elements by
 * the identity of that function.
 */
package unnamed

internal class FunctionElement2(
    val function: Function1<*, *>,
) : ModifierNodeBase() {
    override fun create(): Node {
        val node = FunctionNode()
        node.function = function
        // Create and update both write this same flags value, so a reused node ends up set like a
        // fresh one.
        node.flags = -9223372034707292160L
        return node
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is FunctionElement2) {
            return false
        }

        return function === other.function
    }

    override fun update(node: Node) {
        val functionNode = node as FunctionNode
        functionNode.function = function
        functionNode.flags = -9223372034707292160L
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
