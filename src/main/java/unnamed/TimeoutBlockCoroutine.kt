package unnamed

import kotlinx.coroutines.withTimeoutOrNull

// Runs block when block3 gives no result within timeMillis.
suspend fun <S, T> timeoutBlock(
    timeMillis: Long,
    block: suspend () -> Unit,
    source: S,
    block3: suspend (S) -> T,
) {
    // A block3 that returns null in time also triggers block.
    if (null == withTimeoutOrNull(timeMillis) { block3(source) }) {
        block()
    }
}
