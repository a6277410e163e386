/*
 * Runs a producer block as a channel-backed flow and, once the block returns, fails with an
 * illegal-state error if the channel is still open for sending. create keeps the same block and
 * builds a new node with the given context, capacity and overflow policy, so every copy makes the
 * same check.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class CallbackFlowBuilder<T>(
    val block: (suspend FlowProducerScope<T>.() -> Unit),
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = -2,
    onBufferOverflow: OverflowPolicy = OverflowPolicy.SUSPEND
) : BlockChannelFlow<T>(block, context, capacity, onBufferOverflow) {
    override fun create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: OverflowPolicy,
    ): ChannelFlowNode<T> = CallbackFlowBuilder(block, context, capacity, onBufferOverflow)

    override suspend fun collectTo(scope: FlowProducerScope<T>) {
        // The check comes after the block, so it runs only when the block completes without
        // throwing.
        super.collectTo(scope)
        if (!scope.channel.isClosedForSend) {
            Errors.illegalState(
                "'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\n"
                        + "Otherwise, a callback/listener may leak in case of external cancellation.\n"
                        + "See callbackFlow API documentation for the details.",
            )
        }
    }
}
