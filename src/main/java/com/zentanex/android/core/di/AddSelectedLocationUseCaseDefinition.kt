/*
 * Builds an AddSelectedLocationUseCase for Koin from a FavoriteLocationsRepository resolved out of
 * the given scope.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.favorites.repository.FavoriteLocationsRepository
import com.ralretix.widgets.domain.favorites.usecase.AddSelectedLocationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `factory` definition for [AddSelectedLocationUseCase].
 */
internal object AddSelectedLocationUseCaseDefinition : Function2<Scope, ParametersHolder, AddSelectedLocationUseCase> {
    /**
     * The repository is looked up by class alone, with a null qualifier and null parameters, so an
     * unqualified repository definition must be registered or resolution fails.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): AddSelectedLocationUseCase =
        AddSelectedLocationUseCase(
            scope.get(FavoriteLocationsRepository::class, null, null),
        )
}
