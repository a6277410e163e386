/*
 * Modifier element that hands out owner's existing node instead of creating one, and leaves it
 * untouched on update.
 */
package unnamed

class ObserverAdapter(val owner: ObserverOwner) :
    ModifierElement<ObserverNode>() {
    override fun create(): ObserverNode = owner.node

    override fun update(node: ObserverNode) = Unit

    /**
     * Equality is identity, while the hash follows owner's node.
     */
    override fun equals(other: Any?): Boolean {
        return other === this
    }

    override fun hashCode(): Int {
        return owner.node.hashCode()
    }
}
