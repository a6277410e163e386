/*
 * Suspending use case base class; calling it just forwards params to doWork.
 */
package com.pelredex.domain.usecases

abstract class UseCase<out T, in Params> {
    suspend operator fun invoke(params: Params): T = doWork(params)

    protected abstract suspend fun doWork(params: Params): T
}
