/*
 * Creates a StoreWidgetParametersUseCase for Koin, injecting the WidgetsRepository found in the
 * requesting scope.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.widgets.repository.WidgetsRepository
import com.ralretix.widgets.domain.widgets.usecase.StoreWidgetParametersUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StoreWidgetParametersUseCaseFactory : Function2<Scope, ParametersHolder, StoreWidgetParametersUseCase> {
    /**
     * Each call constructs a new use case, which SatelliteWidgetViewModelFactory resolves by type,
     * and scope.get throws when WidgetsRepository is not registered.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): StoreWidgetParametersUseCase = StoreWidgetParametersUseCase(
        scope.get<WidgetsRepository>(),
    )
}
