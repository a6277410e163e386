/*
 * Creates a GetFormattedSnowUseCase for Koin, taking its MetricsRepository from the scope that
 * requests it.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.metrics.repository.MetricsRepository
import com.ralretix.widgets.domain.metrics.usecase.GetFormattedSnowUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetFormattedSnowUseCaseFactory : Function2<Scope, ParametersHolder, GetFormattedSnowUseCase> {
    /**
     * Each invoke constructs a new use case; a missing MetricsRepository definition makes
     * scope.get throw instead of returning null.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetFormattedSnowUseCase = GetFormattedSnowUseCase(
        scope.get<MetricsRepository>(),
    )
}
