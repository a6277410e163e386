/*
 * A suspend lambda with two receiver-and-continuation bodies, chosen by kind: kind 0 waits
 * durationMillis through the holder's scheduler, and kind 1 runs a LoadRequest for durationMillis
 * through the holder's runner with the config's settings. invoke builds a fresh copy through
 * create and runs invokeSuspend on it. The label field records where to resume, so a resumed call
 * only rethrows any failure. The kind 0 body gets its receiver through scope, while kind 1 keeps
 * its ScopeHolder there.
 */
package unnamed

import kotlin.Unit

class LocationFetchLambda : SuspendLambda, Function2<CoroutineReceiver, Continuation<Unit>, Any?> {
    private var label = 0
    /**
     * 0 selects the scheduler wait and 1 the task run. It is fixed by the constructor used and
     * carried over by create.
     */
    private val kind: Int
    private val durationMillis: Long
    /**
     * In kind 0 this is the coroutine receiver set by create. In kind 1 it is the ScopeHolder from
     * the constructor.
     */
    private var scope: Any? = null
    private val sourceRef: SourceNode // SourceHolder or SourceConfig

    constructor(
        holder: SourceHolder,
        durationMillis: Long,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        kind = 0
        sourceRef = holder
        this.durationMillis = durationMillis
    }

    constructor(
        scopeHolder: ScopeHolder,
        durationMillis: Long,
        config: SourceConfig,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        kind = 1
        scope = scopeHolder
        this.durationMillis = durationMillis
        sourceRef = config
    }

    override fun create(c: Continuation<*>?, e: Any?): Continuation<*> {
        @Suppress("UNCHECKED_CAST")
        val completion = c as Continuation<Any?>?
        return when (kind) {
            // The fresh copy starts at label 0 and takes the receiver e as its scope. The kind 1
            // copy ignores e.
            0 -> LocationFetchLambda(sourceRef as SourceHolder, durationMillis, completion).apply {
                this.scope = e
            }
            else -> LocationFetchLambda(scope as ScopeHolder, durationMillis, sourceRef as SourceConfig, completion)
        }
    }

    override fun invoke(p1: CoroutineReceiver, p2: Continuation<Unit>): Any? {
        return (create(p2, p1) as LocationFetchLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any {
        when (kind) {
            0 -> {
                when (label) {
                    0 -> {
                        ResultKt.throwOnFailure(result)
                        val receiver = scope as CoroutineReceiver
                        val scheduler = (sourceRef as SourceHolder).scheduler
                        val delay = DelayHolder(durationMillis)
                        // Set before the call, so that a resume after suspension takes the label 1
                        // branch instead of scheduling again.
                        label = 1
                        if (scheduler.schedule(receiver, delay, this) === CoroutineSingletons.COROUTINE_SUSPENDED) {
                            return CoroutineSingletons.COROUTINE_SUSPENDED
                        }
                    }
                    // A resume lands here after the wait ends, and only a failed result is
                    // rethrown.
                    1 -> ResultKt.throwOnFailure(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            else -> {
                val config = sourceRef as SourceConfig
                val holder = scope as ScopeHolder
                var outcome = result
                when (label) {
                    0 -> {
                        ResultKt.throwOnFailure(result)
                        val runner = holder.runner
                        val request = LoadRequest(durationMillis)
                        val settings = config.settings
                        label = 1
                        outcome = TaskRunner.run(runner, request, settings, this)
                        if (outcome === CoroutineSingletons.COROUTINE_SUSPENDED) {
                            return CoroutineSingletons.COROUTINE_SUSPENDED
                        }
                    }
                    1 -> ResultKt.throwOnFailure(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val reason = (outcome as TaskResult).boundState
                val boundReached = BoundState.BoundReached
            }
        }
        return Unit
    }
}
