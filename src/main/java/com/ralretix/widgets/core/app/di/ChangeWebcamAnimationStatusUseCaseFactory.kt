/*
 * Builds a ChangeWebcamAnimationStatusUseCase for Koin by resolving its single WidgetsRepository
 * dependency from the scope it is given.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.webcams.usecase.ChangeWebcamAnimationStatusUseCase
import com.ralretix.widgets.domain.widgets.repository.WidgetsRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ChangeWebcamAnimationStatusUseCaseFactory : Function2<Scope, ParametersHolder, ChangeWebcamAnimationStatusUseCase> {
    /**
     * Each call constructs a new instance, and scope.get throws if the scope has no
     * WidgetsRepository definition.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ChangeWebcamAnimationStatusUseCase {
        return ChangeWebcamAnimationStatusUseCase(
            scope.get<WidgetsRepository>()
        )
    }
}
