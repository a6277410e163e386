/*
 * Implements several flow operators chosen by variant, with label holding the action and boolean
 * the upstream source or owner. Variant 0 runs the action on a wrapped emitter before collecting
 * upstream. Variant 1 forwards upstream through an emitter that shares a counter. Variant 2
 * collects a nested flow and stops quietly on an abort from its own emitter. Other variants hand a
 * wrapped collector to a shared source. Variants 0 and 2 save their step in the continuation
 * label, so a resumed call continues from there.
 */
package unnamed

import kotlin.Unit

class ChainedFlow : FlowSource {
    @JvmField val variant: Int
    @JvmField val label: Any?
    @JvmField val boolean: Any?

    constructor(boolean: FlowSource?, label: Function2<*, *, *>?) {
        variant = 1
        this.boolean = boolean
        this.label = label
    }

    constructor(variant: Int, label: Any?, boolean: Any?) {
        this.variant = variant
        this.label = label
        this.boolean = boolean
    }

    override fun collect(
        collector: FlowEmitter?,
        completion: CoroutineContinuation?,
    ): Any? {
        val upstream = boolean
        val action = label
        when (variant) {
            0 -> {
                val continuation: OnStartContinuation
                // Reuse the continuation when this call is a resumption.
                if (completion is OnStartContinuation && (completion.label and Int.MIN_VALUE) != 0) {
                    // Clearing the sign bit restores the plain step number before the dispatch
                    // below reads it.
                    completion.label -= Int.MIN_VALUE
                    continuation = completion
                } else {
                    continuation = OnStartContinuation(this, completion)
                }
                val outcome = continuation.result
                val suspended = CoroutineSignal.COROUTINE_SUSPENDED
                var flag = 0
                val emitter: EmitterBase?
                val target: FlowEmitter?
                when (continuation.label) {
                    0 -> {
                        CoroutineSupport.throwOnFailure(outcome)
                        // The action sees only this wrapper, never the raw collector. If it
                        // throws, the wrapper is released before the error propagates.
                        val safeEmitter = SafeEmitter(collector, continuation.context!!)
                        val started = try {
                            val block = action as SuspendBlock
                            // Saving collector, emitter and flag before invoking lets step 1
                            // restore them if the block suspends and later resumes.
                            continuation.collector = collector
                            continuation.emitter = safeEmitter
                            continuation.flag = 0
                            continuation.label = 1
                            block.invoke(safeEmitter, continuation)
                        } catch (e: Throwable) {
                            safeEmitter.release()
                            throw e
                        }
                        // A suspended block returns here and later resumes at step 1. Otherwise
                        // the block has finished and control falls through to collect upstream.
                        if (started === suspended) {
                            return suspended
                        }
                        target = collector
                        emitter = safeEmitter
                    }

                    1 -> {
                        flag = continuation.flag
                        emitter = continuation.emitter
                        target = continuation.collector
                        try {
                            CoroutineSupport.throwOnFailure(outcome)
                        } catch (e: Throwable) {
                            emitter!!.release()
                            throw e
                        }
                    }

                    // Step 2 is reached only when upstream collection suspended, so resuming here
                    // just ends collection.
                    2 -> {
                        CoroutineSupport.throwOnFailure(outcome)
                        return Unit
                    }

                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The wrapper is released and the saved references are cleared before upstream
                // runs. Upstream values then go straight to the original collector, and the
                // continuation holds no stale emitter.
                emitter!!.release()
                continuation.collector = null
                continuation.emitter = null
                continuation.flag = flag
                continuation.label = 2
                if ((upstream as FlowSource).collect(target, continuation) === suspended) {
                    return suspended
                }
                return Unit
            }

            1 -> {
                // The counter starts at zero and is shared with the forwarding emitter for the
                // whole collection.
                val counter = CounterRef(0)
                @Suppress("UNCHECKED_CAST")
                val collected = (upstream as FlowSource).collect(
                    ForwardingEmitter(counter, collector, action as Function2<Any?, Any?, Any?>?, 1),
                    completion,
                )
                // Any result other than the suspension marker is reported as Unit; the marker
                // itself passes through unchanged.
                return if (collected !== CoroutineSignal.COROUTINE_SUSPENDED) Unit else collected
            }

            2 -> {
                val continuation: CatchAbortContinuation
                // Reuse the continuation when this call is a resumption.
                if (completion is CatchAbortContinuation && (completion.label and Int.MIN_VALUE) != 0) {
                    completion.label -= Int.MIN_VALUE
                    continuation = completion
                } else {
                    continuation = CatchAbortContinuation(this, completion)
                }
                val outcome = continuation.result
                val suspended = CoroutineSignal.COROUTINE_SUSPENDED
                val step = continuation.label
                val owned: OwnedEmitter?
                val abort: AbortSignal
                if (step != 0) {
                    if (step != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    owned = continuation.owned
                    // On resumption a normal finish returns Unit, while an abort signal is caught
                    // and kept for the owner check below.
                    abort = try {
                        CoroutineSupport.throwOnFailure(outcome)
                        return Unit
                    } catch (e: AbortSignal) {
                        e
                    }
                } else {
                    CoroutineSupport.throwOnFailure(outcome)
                    val inner = action as ChainedFlow
                    // The owned emitter is built from upstream and the collector, and its identity
                    // is what the abort check compares against.
                    owned = OwnedEmitter(0, upstream as CollectorOwner?, collector)
                    abort = try {
                        continuation.owned = owned
                        continuation.label = 1
                        if (inner.collect(owned, continuation) === suspended) {
                            return suspended
                        }
                        return Unit
                    } catch (e: AbortSignal) {
                        e
                    }
                }
                // Only an abort raised by this collector ends the flow quietly.
                if (abort.owner !== owned) {
                    // An abort owned by any other emitter is rethrown unchanged.
                    throw abort
                }
                ContextChecks.ensureActive(continuation.context)
                return Unit
            }

            else -> {
                // Here label is the shared source and boolean goes to the owned emitter, the
                // reverse of the roles in the other variants.
                val collected = (action as SharedSource).collect(
                    OwnedEmitter(collector, upstream as CollectAction?),
                    completion,
                )
                return if (collected !== CoroutineSignal.COROUTINE_SUSPENDED) Unit else collected
            }
        }
    }

}
