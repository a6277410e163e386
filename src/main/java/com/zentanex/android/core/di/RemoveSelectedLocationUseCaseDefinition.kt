/*
 * Builds a RemoveSelectedLocationUseCase for Koin around a FavoriteLocationsRepository resolved
 * from the given scope.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.favorites.repository.FavoriteLocationsRepository
import com.ralretix.widgets.domain.favorites.usecase.RemoveSelectedLocationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `factory` definition for [RemoveSelectedLocationUseCase].
 */
internal object RemoveSelectedLocationUseCaseDefinition : Function2<Scope, ParametersHolder, RemoveSelectedLocationUseCase> {
    /**
     * Resolution is by class with a null qualifier and null parameters, matching the other
     * favorites definitions, so all of them draw on one repository binding.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): RemoveSelectedLocationUseCase =
        RemoveSelectedLocationUseCase(
            scope.get(FavoriteLocationsRepository::class, null, null),
        )
}
