/*
 * Builds and refreshes a FunctionNode in a Compose modifier chain; create and update both hand
 * over the callback and reset the node's packed flags identically.
 */
package unnamed

import androidx.compose.ui.node.ModifierNodeElement

internal class FunctionNodeElement(
    val callback: Function1<*, *>,
) : ModifierNodeElement<FunctionNode>() {
    override fun create(): FunctionNode {
        val node = FunctionNode()
        node.callback = callback
        // Both packed 32-bit halves hold Int.MIN_VALUE
        node.flags = -9223372034707292160L
        return node
    }

    override fun update(node: FunctionNode) {
        node.callback = callback
        node.flags = -9223372034707292160L
    }

    override fun hashCode(): Int = callback.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FunctionNodeElement) return false

        // Identity comparison: any new lambda instance counts as changed, making Compose call
        // update.
        return callback === other.callback
    }
}
