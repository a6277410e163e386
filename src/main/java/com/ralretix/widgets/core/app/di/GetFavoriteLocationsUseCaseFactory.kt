/*
 * Builds a GetFavoriteLocationsUseCase for Koin by fetching its FavoriteLocationsRepository from
 * the scope that asks for it.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.favorites.repository.FavoriteLocationsRepository
import com.ralretix.widgets.domain.favorites.usecase.GetFavoriteLocationsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetFavoriteLocationsUseCaseFactory : Function2<Scope, ParametersHolder, GetFavoriteLocationsUseCase> {
    /**
     * Each call constructs a new use case; scope.get throws if no FavoriteLocationsRepository
     * definition can be reached from this scope.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetFavoriteLocationsUseCase = GetFavoriteLocationsUseCase(
        scope.get<FavoriteLocationsRepository>(),
    )
}
