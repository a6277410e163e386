package com.pelredex.domain

/**
 * Why a call failed: a message, the throwable if one was caught, and a short tag (e.g. "R14")
 * that error reports carry.
 */
data class ErrorResult(
    val message: String,
    val throwable: Throwable? = null,
    val errorTag: String? = null
)
