/*
 * Supplies Koin with a GetFormattedRainUseCase wired to the MetricsRepository resolved from the
 * requesting scope.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.metrics.repository.MetricsRepository
import com.ralretix.widgets.domain.metrics.usecase.GetFormattedRainUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetFormattedRainUseCaseFactory : Function2<Scope, ParametersHolder, GetFormattedRainUseCase> {
    /**
     * Every invocation builds a fresh instance, and resolution fails with a Koin exception when
     * MetricsRepository is not registered.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetFormattedRainUseCase = GetFormattedRainUseCase(
        scope.get<MetricsRepository>(),
    )
}
