/*
 * Carries a weight and a fill flag to a LayoutNode: create builds a new node holding both values,
 * update writes them onto an existing node, and equals and hashCode use both fields.
 */
package unnamed

class LayoutElement(@JvmField val weight: Float, @JvmField val enabled: Boolean) : ModifierElement<LayoutNode>() {
  override fun equals(other: Any?): kotlin.Boolean {
    if (this === other) return true
    val otherModifier = other as? LayoutElement ?: return false
    return weight == otherModifier.weight && enabled == otherModifier.enabled
  }

  override fun hashCode(): Int {
    var result = weight.hashCode()
    result = 31 * result + enabled.hashCode()
    return result
  }

  override fun create(): LayoutNode {
    val node = LayoutNode()
    node.weight = weight
    node.fill = enabled
    return node
  }

  override fun update(node: LayoutNode) {
    node.weight = weight
    node.fill = enabled
  }
}
