/*
 * A modifier element that creates a StateNode carrying state and copies state onto an existing
 * node in update.
 */
package unnamed

/**
 * Element that makes a [StateNode]
 */
internal class StateNodeElement(
    val state: NodeState,
    info: ElementInfo,
) : ModifierElement<StateNode>() {
    override fun create(): StateNode {
        return StateNode().also{ it.state = state  }
    }

    override fun update(node: StateNode) {
        node.state = state
    }

    /**
     * Only state takes part in equality and hashing; info plays no part.
     */
    override fun equals(other: Any?): Boolean {
        val p = other as? StateNodeElement ?: return false
        return state == p.state
    }

    override fun hashCode(): Int {
        return state.hashCode()
    }
}
