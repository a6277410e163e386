/*
 * Builds a GetLatestLocationUseCase for Koin from a LocationRepository taken out of the given
 * scope.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.geo.repository.LocationRepository
import com.ralretix.widgets.domain.geo.usecase.GetLatestLocationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `factory` definition for [GetLatestLocationUseCase].
 */
internal object GetLatestLocationUseCaseDefinition : Function2<Scope, ParametersHolder, GetLatestLocationUseCase> {
    /**
     * The repository is resolved by class with no qualifier or parameters, so it uses whichever
     * unqualified LocationRepository definition Koin holds.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetLatestLocationUseCase =
        GetLatestLocationUseCase(
            scope.get(LocationRepository::class, null, null),
        )
}
