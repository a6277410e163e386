/*
 * Creates a GetWindUnitUseCase for Koin, injecting the MetricsRepository resolved from the current
 * scope.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.metrics.repository.MetricsRepository
import com.ralretix.widgets.domain.metrics.usecase.GetWindUnitUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition for DI
 */
internal object GetWindUnitUseCaseDefinition : Function2<Scope, ParametersHolder, GetWindUnitUseCase> {
    /**
     * Resolution happens on each call, so a missing MetricsRepository surfaces only when this use
     * case is first requested.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): GetWindUnitUseCase = GetWindUnitUseCase(
        scope.get<MetricsRepository>(),
    )
}
