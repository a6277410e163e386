/*
 * Gives Koin a definition for GetRadarHistoryImagesUseCase that takes its RadarRepository from the
 * requesting scope.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.radar.repository.RadarRepository
import com.ralretix.widgets.domain.radar.usecase.GetRadarHistoryImagesUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition for DI
 */
internal object GetRadarHistoryImagesUseCaseDefinition : Function2<Scope, ParametersHolder, GetRadarHistoryImagesUseCase> {
    /**
     * Takes the same RadarRepository type as the map-info definition, so both use cases receive
     * whatever RadarRepository binding the scope provides.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): GetRadarHistoryImagesUseCase = GetRadarHistoryImagesUseCase(
        scope.get<RadarRepository>(),
    )
}
