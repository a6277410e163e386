/*
 * Creates a GetLatestLocationUseCase for dependency injection, wiring in the LocationRepository
 * that Koin resolves from the current scope.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.geo.repository.LocationRepository
import com.ralretix.widgets.domain.geo.usecase.GetLatestLocationUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition for DI
 */
internal object GetLatestLocationUseCaseDefinition : Function2<Scope, ParametersHolder, GetLatestLocationUseCase> {
    /**
     * The repository is looked up when this is called, so LocationRepository only has to be
     * registered before the first resolution.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): GetLatestLocationUseCase = GetLatestLocationUseCase(
        scope.get<LocationRepository>(),
    )
}
