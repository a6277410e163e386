package com.pelredex.domain

/**
 * Runs call and turns anything it throws into Result.Error with errorMessage and errorCode.
 */
suspend fun <T> safeCall(
    call: suspend () -> Result<T>,
    errorMessage: String,
    errorCode: String? = null
): Result<T> = try {
    call()
} catch (t: Throwable) {
    Result.Error(ErrorResult(errorMessage, t, errorCode))
}
