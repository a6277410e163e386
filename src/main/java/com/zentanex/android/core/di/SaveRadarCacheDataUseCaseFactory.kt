/*
 * Builds a SaveRadarCacheDataUseCase around the RadarRepository resolved from the Koin scope
 * passed to invoke.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.radar.repository.RadarRepository
import com.ralretix.widgets.domain.radar.usecase.SaveRadarCacheDataUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SaveRadarCacheDataUseCaseFactory : Function2<Scope, ParametersHolder, SaveRadarCacheDataUseCase> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): SaveRadarCacheDataUseCase {
        // Koin throws if RadarRepository has no reachable definition, so nothing is constructed in
        // that case.
        return SaveRadarCacheDataUseCase(scope.get<RadarRepository>())
    }
}
