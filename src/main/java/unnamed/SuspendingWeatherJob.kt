/*
 * Suspending block with two modes picked by the constructor. Mode 0 animates the holder's
 * FloatAnimation to target using spec. Mode 1 awaits frame after frame with a new FrameStep for
 * content.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class SuspendingWeatherJob private constructor(
    private val mode: Int,
    private val holder: AnimationHolder?,
    private val target: Float,
    private val spec: TransitionSpec?,
    private val content: FrameAnimatedContent?
) : suspend (CoroutineScope) -> Unit {

    /**
     * Only this constructor sets holder and spec, which mode 0 dereferences with !!.
     */
    constructor(holder: AnimationHolder, target: Float, spec: TransitionSpec) : this(0, holder, target, spec, null)

    constructor(content: FrameAnimatedContent) : this(1, null, 0f, null, content)

    override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {
            0 -> FloatAnimation.animateTo(holder!!.animation as FloatAnimation, target, spec!!)
            else -> {
                // The duration scale is read once from the scope's context and reused for every
                // frame step.
                val scale = DurationScales.of(scope.coroutineContext)
                // Runs one step per frame for as long as the scope is active
                while (scope.isActive) {
                    val step = FrameStep(content!!, scale)
                    FrameClocks.of(coroutineContext).awaitFrame(step)
                }
            }
        }
    }
}
