/*
 * Builds a GetRadarLocationIdUseCase for Koin, backed by the FavoriteLocationsRepository resolved
 * from the given scope.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.favorites.repository.FavoriteLocationsRepository
import com.ralretix.widgets.domain.favorites.usecase.GetRadarLocationIdUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `factory` definition for [GetRadarLocationIdUseCase].
 */
internal object GetRadarLocationIdUseCaseDefinition : Function2<Scope, ParametersHolder, GetRadarLocationIdUseCase> {
    /**
     * This uses the same unqualified, parameterless repository lookup as the other favorites use
     * cases here, so they all receive whatever that one definition yields.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetRadarLocationIdUseCase =
        GetRadarLocationIdUseCase(
            scope.get(FavoriteLocationsRepository::class, null, null),
        )
}
