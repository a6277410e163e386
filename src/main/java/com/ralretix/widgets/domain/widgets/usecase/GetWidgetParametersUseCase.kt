/*
 * Wraps the repository's parameter lookup as a use case that takes the widget id. The nullable
 * PreferencesWidget is passed through unchanged, so callers handle the absent case.
 */
package com.ralretix.widgets.domain.widgets.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCase
import com.ralretix.widgets.domain.widgets.model.PreferencesWidget
import com.ralretix.widgets.domain.widgets.repository.WidgetsRepository

class GetWidgetParametersUseCase(private val widgetsRepository: WidgetsRepository) :
        NonCoroutineUseCase<PreferencesWidget?, Int>() {
    override fun doWork(params: Int): PreferencesWidget? = widgetsRepository.getWidgetParameters(params)
}
