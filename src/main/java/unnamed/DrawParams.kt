package unnamed

/**
 * Mutable holder of the state a draw pass needs; every field can be reassigned.
 */
data class DrawParams(
    var density: Density,
    var layoutDirection: LayoutDirection,
    var canvas: Canvas2,
    var size: Size
)
