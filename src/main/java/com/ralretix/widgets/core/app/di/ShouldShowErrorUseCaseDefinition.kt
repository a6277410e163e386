/*
 * Provides a ShouldShowErrorUseCase to Koin, built on the WidgetsRepository resolved from the
 * current scope.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.widgets.repository.WidgetsRepository
import com.ralretix.widgets.domain.widgets.usecase.ShouldShowErrorUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition for DI
 */
internal object ShouldShowErrorUseCaseDefinition : Function2<Scope, ParametersHolder, ShouldShowErrorUseCase> {
    /**
     * Constructs a new use case per call, and the lookup throws if WidgetsRepository has no Koin
     * definition.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ShouldShowErrorUseCase = ShouldShowErrorUseCase(
        scope.get<WidgetsRepository>(),
    )
}
