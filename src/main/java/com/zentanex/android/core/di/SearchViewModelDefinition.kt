/*
 * Builds a SearchViewModel for Koin from a SearchLocationsUseCase and a
 * SaveFavoriteLocationUseCase, both resolved from the given scope.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.favorites.usecase.SaveFavoriteLocationUseCase
import com.ralretix.widgets.domain.search.usecase.SearchLocationsUseCase
import com.zentanex.android.search.SearchViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `viewModel` definition for [SearchViewModel].
 */
internal object SearchViewModelDefinition : Function2<Scope, ParametersHolder, SearchViewModel> {
    /**
     * The arguments resolve left to right, search use case first, each looked up by class with no
     * qualifier or parameters, and a failed lookup aborts construction.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): SearchViewModel =
        SearchViewModel(
            scope.get(SearchLocationsUseCase::class, null, null),
            scope.get(SaveFavoriteLocationUseCase::class, null, null),
        )
}
