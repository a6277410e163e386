/*
 * A three-argument suspend lambda that runs a CloseBlock in the scope holder's context and returns
 * that block's result, unless the holder is already closed.
 */
package unnamed

class CloseScopeLambda(arity: Int, completion: Continuation2?) : SuspendLambdaBase(arity, completion), TriFunction {
    var label = 0
    var holder: ScopeHolder? = null

    /**
     * Starts a new instance per call; the flag is cast to Boolean, so a non-Boolean value throws.
     */
    override fun call(scope: Any?, flag: Any?, completion: Any?): Any? {
        val scopeHolder = scope as ScopeHolder?
        flag as Boolean
        val lambda = CloseScopeLambda(3, completion as Continuation2?)
        lambda.holder = scopeHolder
        return lambda.invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        val state = label
        if (state != 0) {
            // Label 1 means runInContext suspended and has now resumed; its result is passed
            // through unchanged.
            if (state == 1) {
                ResultUtils.throwOnFailure(result)
                return result
            }
            CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        ResultUtils.throwOnFailure(result)
        val scopeHolder = holder!!
        // Set before the call so that a later resume lands in the state-1 branch.
        label = 1
        if (!scopeHolder.closed.get()) {
            val outcome = CoroutineUtils.runInContext(scopeHolder.context, CloseBlock(scopeHolder, null), this)
            if (outcome == suspended) {
                return suspended
            }
            return outcome
        }
        CoroutineErrors.illegalState("This scope has already been closed.")
        return null
    }
}
