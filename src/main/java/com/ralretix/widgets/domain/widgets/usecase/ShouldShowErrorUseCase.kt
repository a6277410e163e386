/*
 * Asks the repository whether the widget with the given id should show an error, and returns that
 * Boolean unchanged.
 */
package com.ralretix.widgets.domain.widgets.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCase
import com.ralretix.widgets.domain.widgets.repository.WidgetsRepository

class ShouldShowErrorUseCase(private val widgetsRepository: WidgetsRepository) :
        NonCoroutineUseCase<Boolean, Int>() {
    override fun doWork(params: Int) = widgetsRepository.shouldShowError(params)
}
