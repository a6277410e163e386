/*
 * Supplies an IncreaseErrorCounterUseCase to Koin, constructed with the WidgetsRepository found in
 * the calling scope.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.widgets.repository.WidgetsRepository
import com.ralretix.widgets.domain.widgets.usecase.IncreaseErrorCounterUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition for DI
 */
internal object IncreaseErrorCounterUseCaseDefinition : Function2<Scope, ParametersHolder, IncreaseErrorCounterUseCase> {
    /**
     * Builds a fresh use case per call, and its WidgetsRepository type is also injected by several
     * other definitions here, including the reset and should-show-error ones.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): IncreaseErrorCounterUseCase = IncreaseErrorCounterUseCase(
        scope.get<WidgetsRepository>(),
    )
}
