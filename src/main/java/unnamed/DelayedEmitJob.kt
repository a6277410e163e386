/*
 * Stores a timeout and passes it to the owner's state as a request, a timed handle call, or a
 * result.
 */
package unnamed

class DelayedEmitJob(
    private val owner: Controller,
    private var timeout: Long,
) {
    suspend fun emitRequest() {
        owner.state.mutate(Source.UserInput, Request(timeout, null))
    }

    suspend fun emitTimed() {
        owner.state.handle(timeout, true)
    }

    suspend fun awaitHolder(holder: DelayHolder): DelayHolder {
        // The holder's value replaces the stored timeout, so later emitRequest and emitTimed calls
        // send it too.
        timeout = holder.packedValue
        return StateOps.perform(owner.state, timeout)
    }
}
