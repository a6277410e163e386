/*
 * Emits a value to the collector only after running it through the suspending transform.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

@JvmName("emitTransformed")
internal suspend inline fun <T, R> FlowCollector<R>.emit(
    value: T,
    transform: suspend (value: T) -> R,
) = emit(transform(value))
