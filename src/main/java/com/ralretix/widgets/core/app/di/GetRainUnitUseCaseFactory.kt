/*
 * Builds a GetRainUnitUseCase for Koin from the MetricsRepository resolved in the given scope.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.metrics.repository.MetricsRepository
import com.ralretix.widgets.domain.metrics.usecase.GetRainUnitUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("unused")
internal object GetRainUnitUseCaseFactory : Function2<Scope, ParametersHolder, GetRainUnitUseCase> {
    /**
     * The return type is inferred as the concrete use case, and params plays no part in
     * construction.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        GetRainUnitUseCase(scope.get<MetricsRepository>())
}
