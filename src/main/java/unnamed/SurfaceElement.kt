/*
 * Modifier element describing a clickable surface. create builds a SourceHolder node from these
 * values. update copies them onto an existing node and asks it to redraw only when a visual value
 * changed. equals and hashCode let the framework tell whether an element differs from the previous
 * one.
 */
package unnamed

class SurfaceElement(
    val color: SurfaceColor,
    val shape: Collector,
    val clip: Boolean,
    val border: BorderSpec?,
    val enabled: Boolean,
    val onClick: TriFunction,
    val onLongClick: TriFunction,
    val focusable: Boolean
) : ModifierNodeBase() {

    override fun create(): ContextRef {
        val holder = SourceHolder(CACHE, clip, border, shape)
        holder.color = color
        holder.shape = shape
        holder.enabled = enabled
        holder.onClick = onClick
        holder.onLongClick = onLongClick
        holder.focusable = focusable
        return holder
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null) {
            return false
        }
        if (javaClass != other.javaClass) {
            return false
        }
        val surfaceElement = other as SurfaceElement
        // Color and shape are compared by identity, so an equal but distinct instance counts as a
        // change.
        if (color !== surfaceElement.color) {
            return false
        }
        return shape === surfaceElement.shape && clip == surfaceElement.clip && border == surfaceElement.border && enabled == surfaceElement.enabled && onClick == surfaceElement.onClick && onLongClick == surfaceElement.onLongClick && focusable == surfaceElement.focusable
    }

    override fun update(node: ContextRef) {
        val holder = node as SourceHolder
        // Ends true only if color, shape or focusable changed; for example, a new onClick on its
        // own leaves it false.
        var forceRedraw = true
        if (holder.color != color) {
            holder.color = color
        } else {
            forceRedraw = false
        }
        if (holder.shape !== shape) {
            holder.shape = shape
            forceRedraw = true
        }
        if (holder.focusable != focusable) {
            holder.focusable = focusable
            forceRedraw = true
        }
        // The handlers and enabled are always copied and never force a redraw by themselves.
        holder.onClick = onClick
        holder.onLongClick = onLongClick
        holder.enabled = enabled
        holder.updateNode(CACHE, clip, border, shape, forceRedraw)
    }

    override fun hashCode(): Int {
        var result = color.hashCode() * 31
        result = ((shape.hashCode() + result) * 31 + clip.hashCode()) * 31
        result = ((result + (border?.hashCode() ?: 0)) * 31 + enabled.hashCode()) * 31
        result = (onClick.hashCode() + result) * 31
        result = (onLongClick.hashCode() + result) * 31
        return focusable.hashCode() + result
    }

    companion object {
        /**
         * One cache shared by every SurfaceElement and passed to each node it creates or updates.
         */
        @JvmField
        val CACHE = ElementCache(16)
    }
}
