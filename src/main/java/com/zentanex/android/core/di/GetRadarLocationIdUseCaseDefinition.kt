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
     * Resolves FavoriteLocationsRepository by type alone. SaveRadarLocationIdUseCase's definition
     * resolves that same unqualified repository type.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): GetRadarLocationIdUseCase =
        GetRadarLocationIdUseCase(
            p1.get(FavoriteLocationsRepository::class, null, null),
        )
}
