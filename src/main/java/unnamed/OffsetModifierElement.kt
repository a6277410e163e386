/*
 * Builds an OffsetNode from two offsets with rtlAware fixed to true, and update copies them onto
 * an existing node.
 */
package unnamed

internal class OffsetModifierElement(
    val offsetX: Float,
    val offsetY: Float,
    info: ElementInfo?
) : ModifierElementBase<OffsetNode>() {

    override fun create(): OffsetNode {
        val node = OffsetNode()
        node.x = offsetX
        node.y = offsetY
        node.rtlAware = true
        return node
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OffsetModifierElement) return false
        return DpValues.areEqual(offsetX, other.offsetX) && DpValues.areEqual(offsetY, other.offsetY)
    }

    override fun update(node: OffsetNode) {
        val xChanged = !DpValues.areEqual(node.x, offsetX)
        // Relayout is requested only when an offset differs or rtlAware was off; the comparison
        // must run before the writes below, which overwrite the old values.
        if (xChanged || !DpValues.areEqual(node.y, offsetY) || !node.rtlAware) {
            NodeTreeUtils.layoutNodeOf(node).requestRelayout(false)
        }
        node.x = offsetX
        node.y = offsetY
        node.rtlAware = true
    }

    override fun hashCode(): Int {
        var result = offsetX.hashCode() * 31
        result = HashUtils.mixFloat(offsetY, result, 31)
        // The constant true stands for rtlAware, which this element never varies.
        return true.hashCode() + result
    }

    override fun toString(): String {
        return "OffsetModifierElement(x=" + DpValues.format(offsetX) + ", y=" + DpValues.format(offsetY) + ", rtlAware=true)"
    }
}
