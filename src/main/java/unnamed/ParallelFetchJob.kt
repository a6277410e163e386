package unnamed

import java.util.concurrent.atomic.AtomicInteger

/**
 * Collects one of the flows and closes the channel once the last of them has finished.
 */
suspend fun mr0.parallelFetchJob(
    requests: Array<hs1>,
    requestIndex: Int,
    complete: AtomicInteger,
    channel: d30
) {
    try {
        val request = requests[requestIndex]
        request.a(
            fg0(channel, requestIndex)
        )
    } finally {
        // Decrementing in finally means a failed or cancelled request still counts, so the job
        // that finishes last always closes the channel.
        val remaining = complete.decrementAndGet()
        
        if (remaining == 0) {
            channel.f(null)
        }
    }
}
