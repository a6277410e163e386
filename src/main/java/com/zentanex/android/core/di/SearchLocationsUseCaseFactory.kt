/*
 * Koin definition for SearchLocationsUseCase, built on the scope's default SearchRepository
 * binding; Koin throws during resolution if no SearchRepository is registered.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.search.repository.SearchRepository
import com.ralretix.widgets.domain.search.usecase.SearchLocationsUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SearchLocationsUseCaseFactory : Function2<Scope, ParametersHolder, SearchLocationsUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): SearchLocationsUseCase = SearchLocationsUseCase(
        scope.get<SearchRepository>(SearchRepository::class, null, null)
    )
}
