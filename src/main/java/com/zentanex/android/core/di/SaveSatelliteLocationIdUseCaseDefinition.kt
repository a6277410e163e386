/*
 * Builds a SaveSatelliteLocationIdUseCase for Koin, passing in the FavoriteLocationsRepository
 * found in the given scope.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.favorites.repository.FavoriteLocationsRepository
import com.ralretix.widgets.domain.favorites.usecase.SaveSatelliteLocationIdUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `factory` definition for [SaveSatelliteLocationIdUseCase].
 */
internal object SaveSatelliteLocationIdUseCaseDefinition : Function2<Scope, ParametersHolder, SaveSatelliteLocationIdUseCase> {
    /**
     * Because it is looked up by class only, the repository is the same binding the radar and tile
     * location-id definitions use, since none of them passes a qualifier.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): SaveSatelliteLocationIdUseCase =
        SaveSatelliteLocationIdUseCase(
            scope.get(FavoriteLocationsRepository::class, null, null),
        )
}
