/*
 * Builds a SaveWidgetSizeUseCase for Koin from the WidgetsRepository resolved in the given scope.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.widgets.repository.WidgetsRepository
import com.ralretix.widgets.domain.widgets.usecase.SaveWidgetSizeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("unused")
internal object SaveWidgetSizeUseCaseFactory : Function2<Scope, ParametersHolder, SaveWidgetSizeUseCase> {
    /**
     * Each call constructs a new use case over the scope's WidgetsRepository; params is never
     * read.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        SaveWidgetSizeUseCase(scope.get<WidgetsRepository>())
}
