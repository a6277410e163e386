/*
 * Produces a GetFormattedTemperatureUseCase for Koin, injecting the MetricsRepository found in the
 * calling scope.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.metrics.repository.MetricsRepository
import com.ralretix.widgets.domain.metrics.usecase.GetFormattedTemperatureUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetFormattedTemperatureUseCaseFactory : Function2<Scope, ParametersHolder, GetFormattedTemperatureUseCase> {
    /**
     * The object's type matches a Koin definition of scope and parameters, so it can be registered
     * directly; each call builds a new instance.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetFormattedTemperatureUseCase = GetFormattedTemperatureUseCase(
        scope.get<MetricsRepository>(),
    )
}
