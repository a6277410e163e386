/*
 * Gives Koin a ResetErrorCounterUseCase that works through the WidgetsRepository resolved from the
 * requesting scope.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.widgets.repository.WidgetsRepository
import com.ralretix.widgets.domain.widgets.usecase.ResetErrorCounterUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition for DI
 */
internal object ResetErrorCounterUseCaseDefinition : Function2<Scope, ParametersHolder, ResetErrorCounterUseCase> {
    /**
     * Its counterpart IncreaseErrorCounterUseCase takes the same repository type, so both receive
     * whatever WidgetsRepository instance the scope supplies.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ResetErrorCounterUseCase = ResetErrorCounterUseCase(
        scope.get<WidgetsRepository>(),
    )
}
