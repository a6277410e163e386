/*
 * Builds a GetWebcamUrlsUseCase for Koin, handing it the WebcamUrlRepository resolved from the
 * calling scope.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.webcams.repository.WebcamUrlRepository
import com.ralretix.widgets.domain.webcams.usecase.GetWebcamUrlsUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetWebcamUrlsUseCaseFactory : Function2<Scope, ParametersHolder, GetWebcamUrlsUseCase> {
    /**
     * Every invoke yields a new use case, and scope.get throws when WebcamUrlRepository has no
     * definition.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetWebcamUrlsUseCase {
        return GetWebcamUrlsUseCase(
            scope.get<WebcamUrlRepository>()
        )
    }
}
