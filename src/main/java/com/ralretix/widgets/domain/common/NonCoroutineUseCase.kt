/*
 * Synchronous use case base: invoking the object calls the subclass's doWork and returns its
 * result directly.
 */
package com.ralretix.widgets.domain.common

abstract class NonCoroutineUseCase<T, Params> {

    operator fun invoke(params: Params): T {
        return doWork(params)
    }

    protected abstract fun doWork(params: Params): T

}
