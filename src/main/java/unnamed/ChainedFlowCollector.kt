/*
 * On each emit, forwards to upstream the result of StateValue.compute(context, true, options); the
 * incoming value is only cast to Set<*>, so a non-Set throws ClassCastException.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class ChainedFlowCollector(
    val upstream: FlowCollector<Any?>,
    val context: StateContext,
    val options: StateOptions,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        value as Set<*>
        upstream.emit(
            StateValue.compute(
                context,
                true,
                options,
            ),
        )
    }
}
