/*
 * Builds a GetWidgetSizeUseCase for Koin from the WidgetsRepository resolved in the given scope.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.widgets.repository.WidgetsRepository
import com.ralretix.widgets.domain.widgets.usecase.GetWidgetSizeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("unused")
internal object GetWidgetSizeUseCaseFactory : Function2<Scope, ParametersHolder, GetWidgetSizeUseCase> {
    /**
     * The return type is inferred as the concrete use case, and resolution fails if the scope
     * lacks a WidgetsRepository definition.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        GetWidgetSizeUseCase(scope.get<WidgetsRepository>())
}
