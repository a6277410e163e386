package unnamed

/**
 * The transform finishes before anything is emitted, and its result is what gets emitted.
 */
@JvmName("emitTransformed")
internal suspend inline fun <T, R> ValueCollector<R>.emit(
    value: T,
    transform: suspend (value: T) -> R,
) = emit(transform(value))
