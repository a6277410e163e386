/*
 * Wires a GetFormattedWindUseCase for Koin to the MetricsRepository resolved from the requesting
 * scope.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.metrics.repository.MetricsRepository
import com.ralretix.widgets.domain.metrics.usecase.GetFormattedWindUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetFormattedWindUseCaseFactory : Function2<Scope, ParametersHolder, GetFormattedWindUseCase> {
    /**
     * A new use case is built on every call, and scope.get throws when MetricsRepository has no
     * reachable definition.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetFormattedWindUseCase = GetFormattedWindUseCase(
        scope.get<MetricsRepository>(),
    )
}
