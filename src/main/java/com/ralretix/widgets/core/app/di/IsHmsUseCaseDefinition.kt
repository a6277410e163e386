/*
 * Constructs an IsHmsUseCase for Koin from the WidgetsRepository resolved out of the requesting
 * scope.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.widgets.repository.WidgetsRepository
import com.ralretix.widgets.domain.widgets.usecase.IsHmsUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition for DI
 */
internal object IsHmsUseCaseDefinition : Function2<Scope, ParametersHolder, IsHmsUseCase> {
    /**
     * WidgetsRepository must be resolvable from this scope when the use case is requested.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): IsHmsUseCase = IsHmsUseCase(
        scope.get<WidgetsRepository>(),
    )
}
