/*
 * Supplies Koin with a ChangeCurrentAnimationStatusUseCase built around the WidgetsRepository
 * found in the calling scope.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.webcams.usecase.ChangeCurrentAnimationStatusUseCase
import com.ralretix.widgets.domain.widgets.repository.WidgetsRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition for DI
 */
internal object ChangeCurrentAnimationStatusUseCaseDefinition : Function2<Scope, ParametersHolder, ChangeCurrentAnimationStatusUseCase> {
    /**
     * The Function2<Scope, ParametersHolder, T> shape matches a Koin definition of type
     * Scope.(ParametersHolder) -> T, so this object can be passed wherever such a definition is
     * accepted.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ChangeCurrentAnimationStatusUseCase = ChangeCurrentAnimationStatusUseCase(
        scope.get<WidgetsRepository>(),
    )
}
