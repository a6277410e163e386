/*
 * Creates a GetPreviewDataNonCoroutineUseCase around the PreviewDataRepository resolved from the
 * Koin scope. It is invoked as a Koin definition, so the scope supplies the repository and any
 * injection parameters are ignored.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.preview.repository.PreviewDataRepository
import com.ralretix.widgets.domain.preview.usecase.GetPreviewDataNonCoroutineUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetPreviewDataNonCoroutineUseCaseFactory : Function2<Scope, ParametersHolder, GetPreviewDataNonCoroutineUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetPreviewDataNonCoroutineUseCase {
        val repository: PreviewDataRepository = scope.get()
        return GetPreviewDataNonCoroutineUseCase(repository)
    }
}
