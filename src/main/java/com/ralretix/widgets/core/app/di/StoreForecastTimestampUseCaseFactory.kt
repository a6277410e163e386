/*
 * Builds a StoreForecastTimestampUseCase for Koin from the WidgetsRepository resolved in the given
 * scope.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.widgets.repository.WidgetsRepository
import com.ralretix.widgets.domain.widgets.usecase.StoreForecastTimestampUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("unused")
internal object StoreForecastTimestampUseCaseFactory : Function2<Scope, ParametersHolder, StoreForecastTimestampUseCase> {
    /**
     * The return type is inferred as the concrete use case, and resolution fails if no
     * WidgetsRepository is registered in the scope.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        StoreForecastTimestampUseCase(scope.get<WidgetsRepository>())
}
