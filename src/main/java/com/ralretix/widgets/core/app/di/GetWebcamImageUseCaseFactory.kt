/*
 * Builds a GetWebcamImageUseCase for Koin by resolving the ImageService it depends on from the
 * calling scope.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.common.image.infrastructure.ImageService
import com.ralretix.widgets.webcamwidget.domain.GetWebcamImageUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetWebcamImageUseCaseFactory : Function2<Scope, ParametersHolder, GetWebcamImageUseCase> {
    /**
     * A new use case is constructed per call, and a missing ImageService definition makes
     * scope.get throw.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetWebcamImageUseCase {
        return GetWebcamImageUseCase(
            scope.get<ImageService>()
        )
    }
}
