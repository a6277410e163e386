/*
 * Provides Koin with a GetTemperatureUnitUseCase built on the MetricsRepository from the
 * requesting scope.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.metrics.repository.MetricsRepository
import com.ralretix.widgets.domain.metrics.usecase.GetTemperatureUnitUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition for DI
 */
internal object GetTemperatureUnitUseCaseDefinition : Function2<Scope, ParametersHolder, GetTemperatureUnitUseCase> {
    /**
     * The same MetricsRepository type also backs GetWindUnitUseCase, so both receive whichever
     * instance this scope resolves.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): GetTemperatureUnitUseCase = GetTemperatureUnitUseCase(
        scope.get<MetricsRepository>(),
    )
}
