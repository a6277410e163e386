/*
 * Result-returning use case with Unit params that can be called with empty parentheses.
 */
package com.pelredex.domain.usecases

import com.pelredex.domain.Result

abstract class UseCaseResultNoParams<T> : UseCase<Result<T>, Unit>() {

    suspend operator fun invoke(): Result<T> {
        return super.invoke(Unit)
    }
}
