/*
 * Builds a GetWidgetParametersUseCase for Koin around the WidgetsRepository resolved from the
 * calling scope.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.widgets.repository.WidgetsRepository
import com.ralretix.widgets.domain.widgets.usecase.GetWidgetParametersUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetWidgetParametersUseCaseFactory : Function2<Scope, ParametersHolder, GetWidgetParametersUseCase> {
    /**
     * ChangeWebcamAnimationStatusUseCaseFactory resolves the same WidgetsRepository type, so both
     * use cases share whatever instance the scope supplies.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetWidgetParametersUseCase {
        return GetWidgetParametersUseCase(
            scope.get<WidgetsRepository>()
        )
    }
}
