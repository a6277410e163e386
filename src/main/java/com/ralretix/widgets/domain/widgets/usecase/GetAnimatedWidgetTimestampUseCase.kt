/*
 * Exposes the repository's animated-widget timestamp read as a use case whose Int parameter is the
 * widget id.
 */
package com.ralretix.widgets.domain.widgets.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCase
import com.ralretix.widgets.domain.widgets.repository.WidgetsRepository

class GetAnimatedWidgetTimestampUseCase(private val widgetsRepository: WidgetsRepository) :
        NonCoroutineUseCase<Long, Int>() {
    override fun doWork(params: Int): Long = widgetsRepository.getAnimatedWidgetTimestamp(params)
}
