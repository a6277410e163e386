/*
 * Builds a GetRadarCacheDataUseCase by resolving RadarRepository, not SettingsRepository, from the
 * Koin scope handed in.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.radar.repository.RadarRepository
import com.ralretix.widgets.domain.radar.usecase.GetRadarCacheDataUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetRadarCacheDataUseCaseFactory : Function2<Scope, ParametersHolder, GetRadarCacheDataUseCase> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): GetRadarCacheDataUseCase {
        // Throws Koin's missing-definition error if RadarRepository is not registered where this
        // scope can reach it.
        return GetRadarCacheDataUseCase(scope.get<RadarRepository>())
    }
}
