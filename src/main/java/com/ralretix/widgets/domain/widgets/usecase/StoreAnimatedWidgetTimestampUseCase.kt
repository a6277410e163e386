/*
 * Has the repository record the animated-widget timestamp for a widget id. No time is passed in,
 * so the repository picks the value.
 */
package com.ralretix.widgets.domain.widgets.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCase
import com.ralretix.widgets.domain.widgets.repository.WidgetsRepository

class StoreAnimatedWidgetTimestampUseCase(private val widgetsRepository: WidgetsRepository) :
        NonCoroutineUseCase<Unit, Int>() {
    override fun doWork(params: Int) = widgetsRepository.storeAnimatedWidgetTimestamp(params)
}
