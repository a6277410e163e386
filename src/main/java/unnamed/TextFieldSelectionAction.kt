/*
 * Handles a text field's new layout coordinates. It first stores them in the field's UI state and
 * its current layout result. When the field is enabled, it then refreshes toolbar and handle
 * visibility for the current handle mode and reports the focused rect. Finally, it passes the
 * latest text layout to the platform input service, but only for the session that is still active.
 * The argument must be a LayoutNodeCoordinates, or the cast fails.
 */
package unnamed

class TextFieldSelectionAction(
    @JvmField val state: TextFieldUiState,
    @JvmField val enabled: Boolean,
    @JvmField val stateHolder: WindowState,
    @JvmField val handles: TextSelectionController,
    @JvmField val selectionPosition: TextValue,
    @JvmField val visualTransformation: OffsetMap,
) : Function1<Any, Unit> {

    override fun invoke(p1: Any): Unit {
        val stateHolder1 = state.showCursorHandle
        val isUpdate = p1 as LayoutNodeCoordinates
        state.layoutCoordinates = isUpdate
        // The inner coordinates are updated only when a layout result exists.
        state.layoutResult()?.innerTextFieldCoordinates = isUpdate

        // A disabled field only records coordinates and skips every visibility and input update.
        if (enabled) {
            val handleState = state.handleState()
            val selectionMode = HandleMode.Selection
            // In Selection mode the toolbar shows only when showFloatingToolbar is true and the
            // window is focused. Both handles' visibility is recomputed, and the cursor-handle
            // flag follows whether the selection is collapsed.
            if (handleState == selectionMode) {
                val showToolbar = state.showFloatingToolbar.value as Boolean
                if (showToolbar && (stateHolder as WindowStateImpl).isWindowFocused.value as Boolean) {
                    handles.showSelectionToolbar()
                } else {
                    handles.hideSelectionToolbar()
                }
                val startVisible = SelectionHandles.isInVisibleBounds(handles, true)
                state.showSelectionHandleStart.value = startVisible
                val endVisible = SelectionHandles.isInVisibleBounds(handles, false)
                state.showSelectionHandleEnd.value = endVisible
                stateHolder1.value = RangeUtils.isCollapsed(selectionPosition.selection)
            } else {
                val selectionState = state.handleState()
                // In Cursor mode the cursor handle shows when the start position is within visible
                // bounds. Any other mode leaves these flags untouched.
                if (selectionState == HandleMode.Cursor) {
                    val bool = SelectionHandles.isInVisibleBounds(handles, true)
                    stateHolder1.value = bool
                }
            }
            DefaultShape.notifyFocusedRect(state, selectionPosition, visualTransformation)
            val layoutResult = state.layoutResult()
            if (layoutResult != null) {
                val session = state.inputSession
                // Forwarding requires an input session, focus, attached inner coordinates and
                // decoration coordinates. If any of these is missing, nothing is sent.
                if (session != null && state.hasFocus()) {
                    val innerCoordinates = layoutResult.innerTextFieldCoordinates
                    if (innerCoordinates != null && innerCoordinates.isAttached()) {
                        val decorationCoordinates = layoutResult.decorationBoxCoordinates
                        if (decorationCoordinates != null) {
                            val textLayout = layoutResult.value
                            val transform = CoordinateTransform(innerCoordinates, 6)
                            val innerBounds = LayoutBounds.visibleBounds(innerCoordinates)
                            // The decoration box is measured in the inner field's local space, so
                            // both bounds share one frame.
                            val decorationBounds = innerCoordinates.localBoundingBoxOf(decorationCoordinates, false)
                            // Only the currently active input session receives layout updates
                            val currentSession = session.inputService.currentSession.get() as InputSession?
                            if (currentSession == session) {
                                session.platformService.updateTextLayoutResult(
                                    selectionPosition,
                                    visualTransformation,
                                    textLayout,
                                    transform,
                                    innerBounds,
                                    decorationBounds
                                )
                            }
                        }
                    }
                }
            }
        }
        return Unit
    }
}
