/*
 * Bundles a widget id and its size string into Params, so the one-parameter use case shape can
 * carry both to the repository's saveWidgetSize.
 */
package com.ralretix.widgets.domain.widgets.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCase
import com.ralretix.widgets.domain.widgets.repository.WidgetsRepository

class SaveWidgetSizeUseCase(private val widgetsRepository: WidgetsRepository):
    NonCoroutineUseCase<Unit, SaveWidgetSizeUseCase.Params>() {
    override fun doWork(params: Params) {
        widgetsRepository.saveWidgetSize(params.widgetId, params.widgetSize)
    }

    data class Params(
        val widgetId: Int,
        val widgetSize: String
    )
}
