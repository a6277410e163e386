/*
 * Builds a SaveTileLocationIdUseCase for Koin from a FavoriteLocationsRepository taken from the
 * given scope.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.favorites.repository.FavoriteLocationsRepository
import com.ralretix.widgets.domain.favorites.usecase.SaveTileLocationIdUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `factory` definition for [SaveTileLocationIdUseCase].
 */
internal object SaveTileLocationIdUseCaseDefinition : Function2<Scope, ParametersHolder, SaveTileLocationIdUseCase> {
    /**
     * The lookup passes a null qualifier and null parameters, so only an unqualified
     * FavoriteLocationsRepository definition can satisfy it.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): SaveTileLocationIdUseCase =
        SaveTileLocationIdUseCase(
            scope.get(FavoriteLocationsRepository::class, null, null),
        )
}
