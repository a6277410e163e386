/*
 * Builds a GetSelectedLocationsUseCase for Koin, supplying the FavoriteLocationsRepository found
 * in the given scope.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.favorites.repository.FavoriteLocationsRepository
import com.ralretix.widgets.domain.favorites.usecase.GetSelectedLocationsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `factory` definition for [GetSelectedLocationsUseCase].
 */
internal object GetSelectedLocationsUseCaseDefinition : Function2<Scope, ParametersHolder, GetSelectedLocationsUseCase> {
    /**
     * The repository lookup uses no qualifier and no parameters, so the result depends only on how
     * FavoriteLocationsRepository is registered.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetSelectedLocationsUseCase =
        GetSelectedLocationsUseCase(
            scope.get(FavoriteLocationsRepository::class, null, null),
        )
}
