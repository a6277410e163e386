/*
 * Describes a modifier element that holds a single key. create builds a node bound to that key, go
 * rebinds an existing node to it, and equality and hash depend only on the key.
 */
package unnamed

internal class IntelliJIDEACustomAppGroupValuesNode(
    @JvmField val invalidates: LocalKey?,
) : NodeElement() {

    override fun create(): ModifierNode {
        return LocalModifierNode(this.invalidates, 1, null)
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is IntelliJIDEACustomAppGroupValuesNode -> false
            else -> {
                this.invalidates == other.invalidates
            }
        }
    }

    override fun go(
        node: ModifierNode,
    ) {
        (node as LocalModifierNode).bind(this.invalidates)
    }

    override fun hashCode(): Int {
        return this.invalidates?.hashCode() ?: 0
    }

}
