/*
 * Wraps a Bundle or String payload in a request object and sends it through the given session
 * handle. The third method emits one status value to a collector.
 */
package unnamed

import android.os.Bundle

internal class RequestCoroutine {

    suspend fun requestBundle(
        scope: ConnectionScope,
        client: SessionHandle,
        payload: Bundle,
    ) {
        client.send(BundleRequest(payload))
    }

    suspend fun requestString(
        scope: ConnectionScope,
        client: SessionHandle,
        payload: String,
    ) {
        client.send(StringRequest(payload))
    }

    suspend fun requestAll(collector: ValueCollector, vararg values: StatusValue?) {
        // First value that differs from the default one, else the default one
        val message = values.firstOrNull { it != DefaultSingleton.INSTANCE } ?: DefaultSingleton.INSTANCE
        collector.emit(message)
    }
}
