/*
 * Tries to reach a connected client, with up to four attempts that each have a timeout and an
 * exponential backoff between them. A lock lets only one caller run the retry loop at a time. When
 * the state is already connected, a fast path returns without taking the lock, and the volatile
 * fields let that path read fresh values. An attempt that times out swaps in a new client from the
 * factory and closes the old one.
 */
package unnamed

class ReconnectLoop(
    private val factory: ClientListener,
    options: BillingClientBuilder,
) {
    @Volatile
    var state: ConnectionState = Disconnected
        private set

    @Volatile private var current: Monitor = factory.invoke()

    private val mutex = AsyncLock()

    suspend fun runLoop(): Boolean {
        if (state == Connected && current.isConnected()) {
            return true
        }
        mutex.lock()
        try {
            // Checked again under the lock, because another caller may have connected while this
            // one waited.
            if (state == Connected && current.isConnected()) {
                return true
            }
            val maxAttempts = 4
            val perAttemptTimeoutMs = 3_000L
            val baseBackoffMs = 500L
            val maxBackoffMs = 8_000L

            var attempt = 0
            while (attempt < maxAttempts) {
                if (attempt > 0) {
                    var backoffMs = 0L
                    if (attempt >= 1) {
                        // Exponential backoff; anything out of range falls back to the maximum
                        val shifted = baseBackoffMs shl (attempt - 1).coerceAtMost(32)
                        backoffMs = if (shifted in 0L..maxBackoffMs) shifted else maxBackoffMs
                    }
                    Delays.delay(backoffMs)
                }
                // Captured so that the timeout branch closes the client that was actually tried,
                // even after current is replaced.
                val attemptClient = current
                val ok = Timeouts.withTimeoutOrNull(perAttemptTimeoutMs) {
                    val connected = attemptClient.isConnected()
                    if (connected) {
                        state = Connected
                    }
                    connected
                }
                when (ok) {
                    true -> return true
                    // The client answered as not connected in time, so the same client is tried
                    // again after the backoff.
                    false -> {}
                    null -> {
                        // Timed out: replace the client and close the old one
                        current = factory.invoke()
                        state = Disconnected
                        runCatching { attemptClient.close() }
                    }
                }
                attempt++
            }
            // Reached only after all four attempts have failed.
            return false
        } finally {
            mutex.unlock(null)
        }
    }

}
