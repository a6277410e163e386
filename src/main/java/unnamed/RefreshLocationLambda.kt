/*
 * Copies the selected text to the clipboard, optionally collapsing the selection first.
 */
package unnamed

internal suspend fun SelectionController.copySelection(
    cancelSelection: Boolean,
) {
    val selectedText =
        if (!TextRanges.isCollapsed(currentValue().selection)) {
            val text = TextValues.selectedText(currentValue())
            if (cancelSelection) {
                // The cursor lands at the larger bound, so a selection 7..3 becomes 7..7, and the
                // handles are hidden.
                val end = TextRanges.max(currentValue().selection)
                val collapsed = SelectionController.createValue(currentValue().text, RangeFactory.create(end, end))
                onValueChange.invoke(collapsed)
                updateHandleState(HandleState.None)
            }
            text
        } else {
            null
        }

    // Nothing is copied when the selection is collapsed or no clipboard is set.
    if (selectedText == null) return
    val clipboard = clipboard ?: return
    (clipboard as PlatformClipboard).setClip(ClipEntries.toClipEntry(selectedText))
}
