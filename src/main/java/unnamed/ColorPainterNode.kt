/*
 * Draws either a solid rectangle or a cached painter tinted with color, then the node's content.
 * It also exposes brush to semantics. A painter is rebuilt only when the draw size, layout
 * direction or brush has changed since the last draw; otherwise the previous painter is reused.
 */
package unnamed

class ColorPainterNode : ModifierNode(), DrawNode, VolatileAware, SemanticsProvider {
    var color: Long = 0L
    var brush: ComposeTextStyle? = null
    var size: Long = 0L
    var layoutDirection: LayoutDir? = null
    var cachedPainter: PropertyDelegates? = null
    var cachedBrush: ComposeTextStyle? = null
    var pendingPainter: PropertyDelegates? = null

    /**
     * Clears the cache keys and the stored painter so the next draw must rebuild, then invalidates
     * the node.
     */
    override fun onReset() {
        this.size = 9205357640488583168L
        this.layoutDirection = null
        this.cachedPainter = null
        this.cachedBrush = null
        NodeInvalidation.invalidate(this)
    }

    override fun draw(scope: NodeDrawScope) {
        val drawContext = scope.drawContext
        if (brush === DefaultShape.Default) {
            if (!ColorUtils.colorEquals(color, ColorUtils.Unspecified)) {
                DrawContextRef.drawRect(scope, color, 0L, 126)
            }
        } else {
            val painter: PropertyDelegates
            // A painter is reused only when all three keys match the values stored by the previous
            // draw.
            if (SizeUtils.sizeEquals(drawContext.size, size) &&
                scope.layoutDirection == layoutDirection &&
                cachedBrush == brush
            ) {
                painter = cachedPainter!!
            } else {
                // This call must leave pendingPainter set, because the next line asserts it is not
                // null; clearing it afterwards stops one built painter from being picked up twice.
                SettingsReader.produceCachedPainter(this, NodeLambda(4, this, scope))
                painter = pendingPainter!!
                pendingPainter = null
            }

            cachedPainter = painter
            size = drawContext.size
            layoutDirection = scope.layoutDirection
            cachedBrush = brush

            if (!ColorUtils.colorEquals(color, ColorUtils.Unspecified)) {
                PainterDrawing.drawPainter(scope, painter, color)
            }
        }
        scope.drawContent()
    }

    override fun isVolatile(): Boolean {
        return false
    }

    override fun applyTo(receiver: SemanticsReceiver) {
        SemanticsHelper.apply(receiver, brush)
    }
}
