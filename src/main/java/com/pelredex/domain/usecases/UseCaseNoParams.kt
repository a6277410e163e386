/*
 * Lets use cases that take Unit params be called with no arguments.
 */
package com.pelredex.domain.usecases

abstract class UseCaseNoParams<T> : UseCase<T, Unit>() {

        suspend operator fun invoke(): T {
            return super.invoke(Unit)
        }
}
