/*
 * Builds a GetDevDataByWidgetIdUseCase for Koin by resolving its DevRepository from the calling
 * scope.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.dev.repository.DevRepository
import com.ralretix.widgets.domain.dev.usecase.GetDevDataByWidgetIdUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetDevDataByWidgetIdUseCaseFactory : Function2<Scope, ParametersHolder, GetDevDataByWidgetIdUseCase> {
    /**
     * Each invoke creates a fresh use case, and it fails with an exception when DevRepository has
     * no definition in the scope.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetDevDataByWidgetIdUseCase {
        return GetDevDataByWidgetIdUseCase(
            scope.get<DevRepository>()
        )
    }
}
