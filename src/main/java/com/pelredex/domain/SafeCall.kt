package com.pelredex.domain

import kotlin.coroutines.cancellation.CancellationException

/**
 * Runs call and turns anything it throws, except cancellation, into Result.Error with errorMessage and errorCode.
 */
suspend fun <T> safeCall(
    call: suspend () -> Result<T>,
    errorMessage: String,
    errorCode: String? = null
): Result<T> = try {
    call()
} catch (e: CancellationException) {
    throw e
} catch (t: Throwable) {
    Result.Error(ErrorResult(errorMessage, t, errorCode))
}
