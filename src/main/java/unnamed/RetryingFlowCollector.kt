/*
 * Wraps an upstream flow source and runs an action after collection, in a way chosen by mode.
 */
package unnamed

import kotlin.coroutines.coroutineContext

class RetryingFlowCollector(
    private val upstream: FlowCollectorBase,
    private val handleError: CollectorAction,
    private val mode: Int,
) : FlowCollectorBase {
    override suspend fun collect(collector: FlowCollectorBase2) {
        when (mode) {
            0 -> {
                // Runs the action after upstream finishes, with the failure if there was one
                try {
                    upstream.collect(collector)
                } catch (cause: Throwable) {
                    // The action gets a collector built from the failure, and the original error
                    // is still rethrown to the caller.
                    CollectorActions.runSafely(FailedCollector(cause), handleError, cause)
                    throw cause
                }
                // On success the action gets a guarded collector and a null cause; the finally
                // block releases the guard even if the action throws.
                val guarded = GuardedCollector(collector, coroutineContext)
                try {
                    handleError.invoke(guarded, null)
                } finally {
                    guarded.release()
                }
            }
            else -> {
                // Hands an upstream failure, if any, to the action
                val cause = FlowErrors.collectCatching(upstream, collector)
                if (cause != null) {
                    handleError.invoke(collector, cause)
                }
            }
        }
    }
}
