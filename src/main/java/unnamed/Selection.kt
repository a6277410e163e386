package unnamed

/**
 * Represents a selection.
 *
 * @param start The start of the selection.
 * @param end The end of the selection.
 * @param handlesCrossed Whether the selection handles are crossed.
 */
data class Selection(
    val start: SelectionAnchor,
    val end: SelectionAnchor,
    val handlesCrossed: Boolean,
)
