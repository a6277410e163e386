/*
 * Creates a SearchLocationsUseCase for Koin from the SearchRepository in the calling scope.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.search.repository.SearchRepository
import com.ralretix.widgets.domain.search.usecase.SearchLocationsUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition for DI
 */
internal object SearchLocationsUseCaseDefinition : Function2<Scope, ParametersHolder, SearchLocationsUseCase> {
    /**
     * The result is itself injected into WebcamWidgetViewModel, so this definition must be
     * registered for that view model to resolve.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): SearchLocationsUseCase = SearchLocationsUseCase(
        scope.get<SearchRepository>(),
    )
}
