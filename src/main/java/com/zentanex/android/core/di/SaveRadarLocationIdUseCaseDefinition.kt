/*
 * Builds a SaveRadarLocationIdUseCase for Koin from a FavoriteLocationsRepository resolved via the
 * given scope.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.favorites.repository.FavoriteLocationsRepository
import com.ralretix.widgets.domain.favorites.usecase.SaveRadarLocationIdUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `factory` definition for [SaveRadarLocationIdUseCase].
 */
internal object SaveRadarLocationIdUseCaseDefinition : Function2<Scope, ParametersHolder, SaveRadarLocationIdUseCase> {
    /**
     * The repository is requested unqualified and with no parameters, and Koin throws here if no
     * such definition exists, so no use case is returned.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): SaveRadarLocationIdUseCase =
        SaveRadarLocationIdUseCase(
            scope.get(FavoriteLocationsRepository::class, null, null),
        )
}
