package unnamed

/**
 * Invoking casts the step to StepImpl, so any other Step type throws.
 */
internal class SuspendCollector(private val session: SessionProvider, private val action: (Any?) -> Any?, private val skipCollect: Boolean) {
    // The step's value goes straight to the action; session and skipCollect are not consulted.
    suspend operator fun invoke(current: Step): Any? =
        action((current as StepImpl).unwrap())
}
