/*
 * Builds a GetRadarImageUseCase for Koin from the ImageService registered in the calling scope.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.common.image.infrastructure.ImageService
import com.ralretix.widgets.radarwidget.domain.GetRadarImageUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Implements Function2 so the object itself can serve as a Koin definition, with invoke doing the
 * construction.
 */
internal object GetRadarImageUseCaseDefinition : Function2<Scope, ParametersHolder, GetRadarImageUseCase> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): GetRadarImageUseCase = GetRadarImageUseCase(
        scope.get<ImageService>(),
    )
}
