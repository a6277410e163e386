package com.pelredex.domain

/**
 * Outcome of a use case or source call: the data, an error (with any data kept), or a load still
 * running.
 */
sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()

    data class Error<out T>(val error: ErrorResult, val data: T? = null) : Result<T>()

    data class Running<out T>(val data: T? = null) : Result<T>()

    val isSuccess: Boolean
        get() = this is Success

    fun getOrNull(): T? = (this as? Success)?.data

    fun errorOrNull(): ErrorResult? = (this as? Error)?.error
}
