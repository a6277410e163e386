/*
 * Helpers around Result: one runs a suspending call and retries it once on failure, and two others
 * branch on a Result's state. Thrown exceptions become a Result.Error carrying the given message
 * and tag, and Running always passes through unchanged.
 */
package com.ralretix.widgets.infrastructure

import android.util.Log
import com.pelredex.domain.ErrorResult
import com.pelredex.domain.Result
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.InvocationKind
import kotlin.contracts.contract

private const val TAG = "ApiExtensions"

suspend fun <T> safeCallWithRetry(
    call: suspend () -> Result<out T>,
    errorMessage: String,
    errorTag: String? = null
): Result<out T> {
    val response = try {
        call()
    } catch (t: Throwable) {
        Result.Error(ErrorResult(errorMessage, t, errorTag))
    }
    // Only an Error triggers the retry, whether the call returned it or it came from a throw. The
    // second attempt's outcome is returned as is, with no further retry.
    return when (response) {
        is Result.Success -> Result.Success(response.data)
        is Result.Running -> Result.Running()
        is Result.Error -> {
            Log.d(TAG, "safeCallWithRetry() - call failed -> retrying", response.error.throwable)
            try {
                call()
            } catch (t: Throwable) {
                Result.Error(ErrorResult(errorMessage, t, errorTag))
            }
        }
    }
}

@ExperimentalContracts
fun <T, R> Result<out T>.chain(chainAction: (T) -> Result<R>): Result<R> {
    // The contract tells the compiler that chainAction runs at most once, so callers may assign
    // vals inside it.
    contract {
        callsInPlace(chainAction, InvocationKind.AT_MOST_ONCE)
    }
    return when (this) {
        is Result.Success -> chainAction(this.data)
        is Result.Error -> Result.Error(error = this.error)
        is Result.Running -> Result.Running()
    }
}

@ExperimentalContracts
fun <T> Result<out T>.chainError(chainAction: (ErrorResult) -> Result<T>): Result<T> {
    contract {
        callsInPlace(chainAction, InvocationKind.AT_MOST_ONCE)
    }
    return when (this) {
        is Result.Success -> Result.Success(this.data)
        is Result.Error -> chainAction(this.error)
        is Result.Running -> Result.Running()
    }
}
