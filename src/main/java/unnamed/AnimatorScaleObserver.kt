/*
 * Turns changes to a content URI into a stream of animator duration scale values. The coroutine
 * registers the observer, then reads the global setting and emits it to the collector each time an
 * element arrives on the channel, ending when the channel closes. It is a hand-written state
 * machine: label 0 is a fresh start, 1 means suspended in hasNext and 2 means suspended in emit.
 * The argument and iterator fields are saved before each suspension so that a resume can continue.
 */
package unnamed

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.Settings

class AnimatorScaleObserver(
    val resolver: ContentResolver,
    val uri: Uri,
    val observer: ScaleContentObserver,
    val channel: ChannelSource,
    val context: Context,
    completion: Continuation2?
) : SuspendLambdaBase(2, completion), Function2<Any?, Any?, Any?> {
    var iterator: ChannelIteratorImpl? = null
    var label = 0
    var argument: Any? = null

    /**
     * Makes a fresh instance for each run so its label starts at 0; value becomes the collector.
     */
    override fun create(completion: Continuation2, value: Any?): Continuation2 {
        val lambda = AnimatorScaleObserver(resolver, uri, observer, channel, context, completion)
        lambda.argument = value
        return lambda
    }

    /**
     * p1 is the collector and p2 the caller's continuation.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val collector = p1 as ValueCollector?
        return (create(p2 as Continuation2, collector) as AnimatorScaleObserver).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        val state = label
        var outcome = result
        val collector: ValueCollector
        if (state == 0) {
            ResultUtils.throwOnFailure(outcome)
            collector = argument as ValueCollector
            // Registered once, on the first entry only; resumes skip this.
            resolver.registerContentObserver(uri, false, observer)
        } else if (state == 1 || state == 2) {
            collector = argument as ValueCollector
        } else {
            CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        // The observer stays registered while suspended and is removed once the channel ends or fails.
        try {
            val iterator: ChannelIteratorImpl
            if (state == 0) {
                iterator = ChannelIteratorImpl(channel)
            } else {
                iterator = this.iterator!!
                ResultUtils.throwOnFailure(outcome)
            }
            // A resume from state 1 already holds the hasNext answer in outcome, so only states 0
            // and 2 need to ask again.
            if (state != 1) {
                argument = collector
                this.iterator = iterator
                label = 1
                outcome = iterator.hasNext(this)
                if (outcome == suspended) {
                    return suspended
                }
            }
            while (outcome as Boolean) {
                // The element is only a wake-up signal; its value is not used.
                iterator.next()
                val scaleKey = AnimationScaleKeys.KEY
                // Falls back to 1.0 when the setting is absent.
                val scale = Settings.Global.getFloat(context.contentResolver, "animator_duration_scale", 1.0f)
                argument = collector
                this.iterator = iterator
                label = 2
                if (collector.emit(scale, this) == suspended) {
                    return suspended
                }
                argument = collector
                this.iterator = iterator
                label = 1
                outcome = iterator.hasNext(this)
                if (outcome == suspended) {
                    return suspended
                }
            }
        } catch (e: Throwable) {
            resolver.unregisterContentObserver(observer)
            throw e
        }
        resolver.unregisterContentObserver(observer)
        return Unit
    }
}
