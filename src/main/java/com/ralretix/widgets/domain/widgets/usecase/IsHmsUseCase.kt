/*
 * Use case with no parameters that forwards the repository's isHms flag. Its params value is Unit
 * and goes unused.
 */
package com.ralretix.widgets.domain.widgets.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCaseNoParams
import com.ralretix.widgets.domain.widgets.repository.WidgetsRepository

class IsHmsUseCase(private val widgetsRepository: WidgetsRepository):
        NonCoroutineUseCaseNoParams<Boolean>() {
    override fun doWork(params: Unit) = widgetsRepository.isHms()
}
