package unnamed

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Builds a press handler that reports press start and end to callbacks on the given scope.
 */
fun pressGestureHandler(
    scope: CoroutineScope,
    tracker: InteractionTracker,
    callbacks: PressCallbacks
): suspend PressGestureScope.(Offset) -> Unit = { offset ->
    scope.launch { handlePressStart(tracker, offset, callbacks) }
    val released = tryAwaitRelease()
    scope.launch { handlePressEnd(tracker, released, callbacks) }
}
