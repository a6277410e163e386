/*
 * Builds a GetSatelliteLocationIdUseCase for Koin from a FavoriteLocationsRepository resolved out
 * of the given scope.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.favorites.repository.FavoriteLocationsRepository
import com.ralretix.widgets.domain.favorites.usecase.GetSatelliteLocationIdUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `factory` definition for [GetSatelliteLocationIdUseCase].
 */
internal object GetSatelliteLocationIdUseCaseDefinition : Function2<Scope, ParametersHolder, GetSatelliteLocationIdUseCase> {
    /**
     * The repository is fetched by class only, with a null qualifier and null parameters, and if
     * no such definition is registered, Koin fails and nothing is constructed.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetSatelliteLocationIdUseCase =
        GetSatelliteLocationIdUseCase(
            scope.get(FavoriteLocationsRepository::class, null, null),
        )
}
