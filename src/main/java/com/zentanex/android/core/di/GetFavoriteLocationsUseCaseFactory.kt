/*
 * Koin definition that creates a GetFavoriteLocationsUseCase backed by the
 * FavoriteLocationsRepository in the requesting scope.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.favorites.repository.FavoriteLocationsRepository
import com.ralretix.widgets.domain.favorites.usecase.GetFavoriteLocationsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The ParametersHolder goes unused. The repository comes from get, which throws when no
 * FavoriteLocationsRepository binding exists.
 */
internal val GetFavoriteLocationsUseCaseFactory: Function2<Scope, ParametersHolder, GetFavoriteLocationsUseCase> =
    { scope, _ -> GetFavoriteLocationsUseCase(scope.get<FavoriteLocationsRepository>()) }
