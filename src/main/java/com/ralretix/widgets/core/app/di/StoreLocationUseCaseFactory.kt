/*
 * Builds a StoreLocationUseCase for Koin, resolving its WidgetsRepository from the calling scope.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.widgets.repository.WidgetsRepository
import com.ralretix.widgets.domain.widgets.usecase.StoreLocationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StoreLocationUseCaseFactory : Function2<Scope, ParametersHolder, StoreLocationUseCase> {
    /**
     * Every call returns a fresh instance; if WidgetsRepository has no reachable definition,
     * scope.get throws.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): StoreLocationUseCase = StoreLocationUseCase(
        scope.get<WidgetsRepository>(),
    )
}
