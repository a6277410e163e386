/*
 * Describes a border by width, brush and shape, and creates a b00 node from those three values. On
 * update it copies only the values that differ into that node, calling E0 on the node's J after
 * each copied value. equals and hashCode use the same three values, with width compared through
 * j91.b.
 */
package unnamed

class BorderModifierNodeElement(
    val width: Float,
    val brush: lg5,
    val shape: p95
) : ao3() {
    override fun e(): vn3 = b00(width, brush, shape)

    override fun f(node: vn3) {
        val border = node as b00
        val cacheNode = border.J
        if (!j91.b(border.G, width)) {
            border.G = width
            cacheNode.E0()
        }
        if (border.H != brush) {
            border.H = brush
            cacheNode.E0()
        }
        if (border.I != shape) {
            border.I = shape
            cacheNode.E0()
            // Only a shape change makes this extra call, after E0 has run.
            rl2.G(border)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        (other as? BorderModifierNodeElement)?.let {
            return j91.b(width, it.width) &&
                brush == it.brush && shape == other.shape
        }
        return false
    }

    override fun hashCode(): Int =
        (((width.hashCode() * 31) + brush.hashCode()) * 31) + shape.hashCode()

    override fun toString(): String =
        "BorderModifierNodeElement(width=${j91.c(width)}, brush=$brush, shape=$shape)"
}
