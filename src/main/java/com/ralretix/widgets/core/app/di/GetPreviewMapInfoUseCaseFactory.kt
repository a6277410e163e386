/*
 * Builds a GetPreviewMapInfoUseCase for Koin, backed by the PreviewDataRepository resolved from
 * the calling scope.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.preview.repository.PreviewDataRepository
import com.ralretix.widgets.domain.preview.usecase.GetPreviewMapInfoUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetPreviewMapInfoUseCaseFactory : Function2<Scope, ParametersHolder, GetPreviewMapInfoUseCase> {
    /**
     * This uses the same repository type as GetPreviewDataUseCaseFactory, so both preview use
     * cases share whatever instance the scope returns.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetPreviewMapInfoUseCase {
        return GetPreviewMapInfoUseCase(
            scope.get<PreviewDataRepository>()
        )
    }
}
