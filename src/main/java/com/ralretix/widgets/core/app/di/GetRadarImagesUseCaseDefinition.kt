/*
 * Assembles a GetRadarImagesUseCase from the history-images and single-image use cases, both
 * resolved through Koin from the calling scope.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.radar.usecase.GetRadarHistoryImagesUseCase
import com.ralretix.widgets.radarwidget.domain.GetRadarImageUseCase
import com.ralretix.widgets.radarwidget.domain.GetRadarImagesUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetRadarImagesUseCaseDefinition : Function2<Scope, ParametersHolder, GetRadarImagesUseCase> {
    /**
     * Both dependencies need their own Koin definitions, or this resolution fails.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): GetRadarImagesUseCase = GetRadarImagesUseCase(
        scope.get<GetRadarHistoryImagesUseCase>(),
        scope.get<GetRadarImageUseCase>(),
    )
}
