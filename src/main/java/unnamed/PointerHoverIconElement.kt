/*
 * Describes a modifier element that builds and refreshes a vb4 node from the single value lj7.m,
 * with descendant override always reported as false. update writes that value into an existing
 * node instead of creating a new one.
 */
package unnamed

class PointerHoverIconElement : ModifierNodeBase() {

    override fun create(): Node {
        return vb4(lj7.m, null)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is PointerHoverIconElement) {
            val icon = lj7.m
            if (icon == icon) {
                return true
            }
        }
        return false
    }

    override fun update(node: Node) {
        val hoverNode = node as vb4
        val icon = lj7.m
        // Only a changed value is written, so G0 is not called when nothing differs.
        if (hoverNode.E != icon) {
            hoverNode.E = icon
            if (hoverNode.F) {
                hoverNode.G0()
            }
        }
    }

    override fun hashCode(): Int {
        return false.hashCode() + 1008 * 31
    }

    override fun toString(): String {
        return "PointerHoverIconModifierElement(icon=" + lj7.m + ", overrideDescendants=false)"
    }
}
