/*
 * Creates a SaveFavoriteLocationsUseCase for Koin, backed by the FavoriteLocationsRepository
 * resolved from the calling scope.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.favorites.repository.FavoriteLocationsRepository
import com.ralretix.widgets.domain.favorites.usecase.SaveFavoriteLocationsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The ParametersHolder is discarded. Resolution throws if FavoriteLocationsRepository has no
 * binding in the scope chain.
 */
internal val SaveFavoriteLocationsUseCaseFactory: Function2<Scope, ParametersHolder, SaveFavoriteLocationsUseCase> =
    { scope, _ -> SaveFavoriteLocationsUseCase(scope.get<FavoriteLocationsRepository>()) }
