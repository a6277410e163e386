/*
 * Creates a StoreCelestialDataUseCase for Koin, backed by the WidgetsRepository taken from the
 * calling scope.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.widgets.repository.WidgetsRepository
import com.ralretix.widgets.domain.widgets.usecase.StoreCelestialDataUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StoreCelestialDataUseCaseFactory : Function2<Scope, ParametersHolder, StoreCelestialDataUseCase> {
    /**
     * A new instance is built on each call; scope.get throws instead of returning null if
     * WidgetsRepository cannot be resolved.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): StoreCelestialDataUseCase = StoreCelestialDataUseCase(
        scope.get<WidgetsRepository>(),
    )
}
