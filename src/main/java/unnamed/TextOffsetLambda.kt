/*
 * Produces per-mode functions for a text position. transformedSize translates an offset through
 * the first or last anchor's transform. alignmentShift measures how far the position moves between
 * the previous and current alignment. Both choose their branch by the mode's ordinal. Any ordinal
 * other than 0, 1 or 2 is reported through Errors.noBranchMatched, and the function returns null.
 */
package unnamed

internal fun transformedSize(
    editor: TextLayoutHolder,
    pos: Long,
): (TextOffsetMode) -> SizeValue? = lambda@{ mode ->
    var translatedOffset = pos
    // Ordinal 0 maps through the first anchor, 1 leaves the offset as is, and 2 maps through the
    // last anchor. For example, ordinal 1 with pos 5 yields SizeValue(5).
    when (mode.ordinal) {
        0 -> {
            val transformation = editor.firstAnchor.state.transform?.mapper
            // Without a mapper, the position passes through unchanged.
            if (transformation != null) {
                translatedOffset = transformation(SizeValue(translatedOffset)).value
            }
        }
        1 -> Unit
        2 -> {
            val transformation = editor.lastAnchor.state.transform?.mapper
            if (transformation != null) {
                translatedOffset = transformation(SizeValue(translatedOffset)).value
            }
        }
        else -> {
            Errors.noBranchMatched()
            return@lambda null
        }
    }
    SizeValue(translatedOffset)
}

internal fun alignmentShift(
    editor: TextLayoutHolder,
    pos: Long,
): (TextOffsetMode) -> PixelOffset? = lambda@{ mode ->
    val shift: Long = if (
        editor.previousAlignment != null &&
        editor.currentAlignment() != null &&
        editor.previousAlignment != editor.currentAlignment()
    ) {
        when (mode.ordinal) {
            // These modes never shift, even when the alignment has changed.
            0, 1 -> 0L
            2 -> {
                val inputTransformation = editor.lastAnchor.state.transform
                if (inputTransformation != null) {
                    val translatedOffset = inputTransformation.mapper!!.invoke(SizeValue(pos)).value
                    val useTextField2Text = editor.currentAlignment()!!
                    // The same pos and translated offset go to both alignments with left-to-right
                    // direction, so only the alignment differs between the two results.
                    val translatedValue = useTextField2Text.align(pos, translatedOffset, DirectionMode.Ltr)
                    val endTranslatedValue = editor.previousAlignment!!.align(
                        pos,
                        translatedOffset,
                        DirectionMode.Ltr,
                    )
                    // The current alignment's result is passed first and the previous one's
                    // second.
                    PixelOffset.difference(translatedValue, endTranslatedValue)
                } else {
                    0L
                }
            }
            else -> {
                Errors.noBranchMatched()
                return@lambda null
            }
        }
    } else {
        0L
    }
    PixelOffset(shift)
}
