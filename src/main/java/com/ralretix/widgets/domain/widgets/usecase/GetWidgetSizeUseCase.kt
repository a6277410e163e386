/*
 * Returns a widget's saved size string for a given widget id, passing the repository's nullable
 * result straight through.
 */
package com.ralretix.widgets.domain.widgets.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCase
import com.ralretix.widgets.domain.widgets.repository.WidgetsRepository

class GetWidgetSizeUseCase(private val widgetsRepository: WidgetsRepository) :
        NonCoroutineUseCase<String?, Int>() {
    override fun doWork(params: Int): String? = widgetsRepository.getWidgetSize(params)
}
