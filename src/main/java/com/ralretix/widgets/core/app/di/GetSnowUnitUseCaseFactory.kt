/*
 * Builds a GetSnowUnitUseCase for Koin from the MetricsRepository resolved in the given scope.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.metrics.repository.MetricsRepository
import com.ralretix.widgets.domain.metrics.usecase.GetSnowUnitUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("unused")
internal object GetSnowUnitUseCaseFactory : Function2<Scope, ParametersHolder, GetSnowUnitUseCase> {
    /**
     * Each call constructs a new use case over the scope's MetricsRepository, and any lookup-time
     * params are ignored.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        GetSnowUnitUseCase(scope.get<MetricsRepository>())
}
