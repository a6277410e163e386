package com.ralretix.widgets.domain.common

/**
 * For operations with no parameters
 *
 */
abstract class NonCoroutineUseCaseNoParams<T> : NonCoroutineUseCase<T, Unit>() {

    operator fun invoke(): T {
        // Unit fills the Params slot, so subclasses implement doWork(Unit).
        return super.invoke(Unit)
    }
}
