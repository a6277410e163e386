package unnamed

import kotlin.coroutines.coroutineContext

class mz4(
    val d: suspend hz4.() -> Unit
) : hs1 {
    override suspend fun a(collector: js1<*>) {
        // The session wraps the collector with the caller's current coroutine context.
        val session = hz4(collector, coroutineContext)
        try {
            d(session)
        } finally {
            // Always release the wrapping collector, also when the block fails
            session.s()
        }
    }
}
