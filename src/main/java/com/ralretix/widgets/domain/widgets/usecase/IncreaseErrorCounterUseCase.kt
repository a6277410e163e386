/*
 * Use case that bumps the repository's error counter for the widget id it receives. It returns
 * Unit, so callers get no count back.
 */
package com.ralretix.widgets.domain.widgets.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCase
import com.ralretix.widgets.domain.widgets.repository.WidgetsRepository

class IncreaseErrorCounterUseCase(private val widgetsRepository: WidgetsRepository) :
    NonCoroutineUseCase<Unit, Int>() {
    override fun doWork(params: Int) = widgetsRepository.increaseErrorCounter(params)
}
