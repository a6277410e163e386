/*
 * Runs ErrorRecovery.recover on its owner, ignoring both collector and cause.
 */
package unnamed

class RetryErrorHandler(private val owner: ErrorRecovery) : CollectorAction {
    override suspend fun invoke(collector: FlowCollectorBase2, cause: Throwable?): Any? {
        ErrorRecovery.recover(owner)
        return Unit
    }
}
