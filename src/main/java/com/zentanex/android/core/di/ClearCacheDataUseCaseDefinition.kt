/*
 * Builds a ClearCacheDataUseCase for Koin, wiring in a RadarRepository resolved from the given
 * scope.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.radar.repository.RadarRepository
import com.ralretix.widgets.domain.radar.usecase.ClearCacheDataUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `factory` definition for [ClearCacheDataUseCase].
 */
internal object ClearCacheDataUseCaseDefinition : Function2<Scope, ParametersHolder, ClearCacheDataUseCase> {
    /**
     * The repository comes from an unqualified, parameterless lookup, and without a matching
     * definition Koin fails here before the use case exists.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): ClearCacheDataUseCase =
        ClearCacheDataUseCase(
            scope.get(RadarRepository::class, null, null),
        )
}
