/*
 * Koin definition for SaveFavoriteLocationUseCase on top of the scope's
 * FavoriteLocationsRepository, the same type FavoriteLocationsRepositoryFactory produces from
 * FavoriteLocationsSource.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.favorites.repository.FavoriteLocationsRepository
import com.ralretix.widgets.domain.favorites.usecase.SaveFavoriteLocationUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SaveFavoriteLocationUseCaseFactory : Function2<Scope, ParametersHolder, SaveFavoriteLocationUseCase> {
    /**
     * Resolves the unqualified repository binding each time the definition runs.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): SaveFavoriteLocationUseCase = SaveFavoriteLocationUseCase(
        scope.get<FavoriteLocationsRepository>(FavoriteLocationsRepository::class, null, null)
    )
}
