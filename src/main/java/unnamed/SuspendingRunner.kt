/*
 * Starts pressScope.reset undispatched, so it begins before the first press is awaited. It then
 * waits for a press and for its release or cancellation, and each later pressScope action goes
 * through launchAfterReset with the reset job.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

/**
 * Tap gesture block: reports the press to [onPress] and the release position to [onTap].
 */
class SuspendingRunner(
    private val coroutineScope: CoroutineScope,
    private val onPress: PressHandler,
    private val onTap: (TapOffset) -> Unit,
    private val pressScope: PressScope
) {
    val run: suspend GesturePointerScope.() -> Unit
        get() = {
            val resetJob = coroutineScope.launch(start = CoroutineStart.UNDISPATCHED) { pressScope.reset() }
            val down = awaitFirstPress()
            down.consume()
            if (onPress !== noPressHandler) {
                coroutineScope.launchAfterReset(resetJob) { onPress.handle(pressScope, down.position) }
            }
            val up = awaitReleaseOrCancel(PointerPass.Main)
            if (up == null) {
                // A null from awaitReleaseOrCancel means the gesture ended without a release, so
                // the press is cancelled and onTap is not called.
                coroutineScope.launchAfterReset(resetJob) { pressScope.cancel() }
            } else {
                up.consume()
                coroutineScope.launchAfterReset(resetJob) { pressScope.release() }
                onTap(up.position)
            }
        }
}
