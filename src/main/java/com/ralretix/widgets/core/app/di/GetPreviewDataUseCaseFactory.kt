/*
 * Builds a GetPreviewDataUseCase for Koin from the PreviewDataRepository held by the calling
 * scope.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.preview.repository.PreviewDataRepository
import com.ralretix.widgets.domain.preview.usecase.GetPreviewDataUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetPreviewDataUseCaseFactory : Function2<Scope, ParametersHolder, GetPreviewDataUseCase> {
    /**
     * Each call returns a new use case, and resolution throws if no PreviewDataRepository is
     * registered.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetPreviewDataUseCase {
        return GetPreviewDataUseCase(
            scope.get<PreviewDataRepository>()
        )
    }
}
