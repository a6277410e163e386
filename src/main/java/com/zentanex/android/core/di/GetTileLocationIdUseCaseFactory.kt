/*
 * Creates a GetTileLocationIdUseCase for Koin, giving it the FavoriteLocationsRepository found in
 * the requesting scope.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.favorites.repository.FavoriteLocationsRepository
import com.ralretix.widgets.domain.favorites.usecase.GetTileLocationIdUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The ParametersHolder goes unused. This definition shares its repository type with the favorite
 * locations get and save definitions.
 */
internal val GetTileLocationIdUseCaseFactory: Function2<Scope, ParametersHolder, GetTileLocationIdUseCase> =
    { scope, _ -> GetTileLocationIdUseCase(scope.get<FavoriteLocationsRepository>()) }
