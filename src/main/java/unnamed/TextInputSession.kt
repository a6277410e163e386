/*
 * Continuation state machines start a text input session. establishTextInputSession checks the
 * node and passes defaultHandler with the node's s84 locals to r61.V. When that returns null, it
 * delegates to runTextInputSession, which passes the block to the host's J. Each function resumes
 * through its own continuation type, whose t field holds the step label, and calls
 * ErrorHandler.k() once resumed.
 */
package unnamed

import kotlin.Unit

/**
 * Built once at load time from sk0.M and passed to r61.V with each node's locals.
 */
val defaultHandler: yj5 = run {
    val sk = sk0.M
    yj5(sk)
}

fun establishTextInputSession(node: m53, block: ld, completion: SuspendContinuation) {
    var continuation: sa4
    run label@{
        // An sa4 whose t has the sign bit set is a resumption of this same call. Subtracting
        // Int.MIN_VALUE clears that bit, so 0x80000001 becomes label 1, and the object is reused;
        // any other completion is wrapped in a new sa4 at label 0.
        if (completion is sa4) {
            continuation = completion
            val label = continuation.t
            if ((label and 0x80000000.toInt()) != 0) {
                continuation.t = label - Int.MIN_VALUE
                return@label
            }
        }
        continuation = sa4(completion)
    }
    val value = continuation.s
    val coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED
    val label = continuation.t
    // Label 1 means runTextInputSession resumed this call: a failure is rethrown, otherwise
    // ErrorHandler.k() runs.
    if (label != 0) {
        if (label != 1) {
            CoroutineErrors.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
            return
        }
        ResultUtils.throwOnFailure(value)
        ErrorHandler.k()
        return
    }
    ResultUtils.throwOnFailure(value)
    // When node.d.C is false, control falls through to the unattached-node message.
    if (node.d.C) {
        val host = gn2.V(node)
        val locals = gn2.U(node).P as s84
        if (r61.V(locals, defaultHandler) == null) {
            // Set before delegating so the resumption takes the label 1 branch above.
            continuation.t = 1
            runTextInputSession(host, block, continuation)
            return
        }
        // Reached when r61.V returns non-null for defaultHandler.
        g.n()
        return
    }
    g.l("establishTextInputSession called from an unattached node")
}

fun runTextInputSession(host: n44, function: Function2<*, *, *>, completion: SuspendContinuation) {
    var continuation: ta4
    run label@{
        if (completion is ta4) {
            continuation = completion
            val label = continuation.t
            if ((label and 0x80000000.toInt()) != 0) {
                continuation.t = label - Int.MIN_VALUE
                return@label
            }
        }
        continuation = ta4(completion)
    }
    val value = continuation.s
    val coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED
    val label = continuation.t
    // Labels 1 and 2 behave alike: rethrow a failure, then call ErrorHandler.k().
    if (label != 0) {
        if (label != 1) {
            if (label != 2) {
                CoroutineErrors.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                return
            }
            ResultUtils.throwOnFailure(value)
            ErrorHandler.k()
            return
        }
        ResultUtils.throwOnFailure(value)
        ErrorHandler.k()
        return
    }
    ResultUtils.throwOnFailure(value)
    // Set before J receives the continuation, so resuming it enters the label 1 branch.
    continuation.t = 1
    (host as eb).J(function, continuation)
}
