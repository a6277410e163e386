/*
 * Builds a GetLocationFlowUseCase for Koin, resolving its LocationRepository from the calling
 * scope.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.geo.repository.LocationRepository
import com.ralretix.widgets.domain.geo.usecase.GetLocationFlowUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetLocationFlowUseCaseFactory : Function2<Scope, ParametersHolder, GetLocationFlowUseCase> {
    /**
     * Each call returns a fresh instance; if LocationRepository cannot be resolved, construction
     * fails with a Koin exception.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetLocationFlowUseCase = GetLocationFlowUseCase(
        scope.get<LocationRepository>(),
    )
}
