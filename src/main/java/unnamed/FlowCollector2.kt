/*
 * Wraps a downstream emitter, defined, with behaviour chosen by variant. Variant 0 unwraps each
 * incoming data state: it passes a ready state's value on and throws for a failed one. Any other
 * variant treats the incoming value as a flow and collects it straight into defined through
 * forward. Both paths can suspend, and the continuation's label marks whether the downstream call
 * has started.
 */
package unnamed

import kotlin.Unit

class FlowCollector2(
    @JvmField val defined: FlowEmitter?,
    @JvmField val variant: Int,
) : FlowEmitter {

    fun forward(
        source: FlowSource?,
        completion: CoroutineContinuation?,
    ): Any? {
        val continuation: ForwardContinuation
        // Reuse the continuation when this call is a resumption.
        if (completion is ForwardContinuation && (completion.label and Int.MIN_VALUE) != 0) {
            completion.label -= Int.MIN_VALUE
            continuation = completion
        } else {
            continuation = ForwardContinuation(this, completion)
        }
        val outcome = continuation.result
        val suspended = CoroutineSignal.COROUTINE_SUSPENDED
        val step = continuation.label
        if (step != 0) {
            if (step != 1) {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            CoroutineSupport.throwOnFailure(outcome)
        } else {
            CoroutineSupport.throwOnFailure(outcome)
            // The label is set to 1 before collecting. A suspended source therefore resumes at
            // step 1, which only checks for failure and returns Unit.
            continuation.label = 1
            val target = defined
            // Nothing is collected into a failed emitter; its stored error is thrown before the
            // source is touched.
            if (target is FailedEmitter) {
                throw target.error
            }
            val collected = source!!.collect(target, continuation)
            if ((if (collected !== suspended) Unit else collected) === suspended) {
                return suspended
            }
        }
        return Unit
    }

    override fun emit(
        value: Any?,
        completion: CoroutineContinuation?,
    ): Any? {
        when (variant) {
            0 -> {
                val continuation: StateContinuation
                // Reuse the continuation when this call is a resumption.
                if (completion is StateContinuation && (completion.label and Int.MIN_VALUE) != 0) {
                    completion.label -= Int.MIN_VALUE
                    continuation = completion
                } else {
                    continuation = StateContinuation(this, completion)
                }
                val outcome = continuation.result
                val suspended = CoroutineSignal.COROUTINE_SUSPENDED
                val step = continuation.label
                if (step != 0) {
                    if (step != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    CoroutineSupport.throwOnFailure(outcome)
                } else {
                    CoroutineSupport.throwOnFailure(outcome)
                    val state = value as DataState?
                    if (state is FailedState) {
                        throw state.error
                    }
                    // Uninitialized, pending and closed states end here as an illegal state, and
                    // any other type ends with the no-match error.
                    if (state !is ReadyState) {
                        if (state !is UninitializedState && state !is PendingState && state !is ClosedState) {
                            BranchErrors.noMatch()
                            return null
                        }
                        Failures.illegalState("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                        return null
                    }
                    val data = state.value
                    // Only a ready state's value reaches defined, and step 1 resumes after that
                    // emit.
                    continuation.label = 1
                    if (defined!!.emit(data, continuation) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }

            else -> return forward(value as FlowSource?, completion)
        }
    }

}
