/*
 * Builds a GetDetailForecastForLastLocationUseCase for Koin, wiring it to the ForecastRepository
 * resolved from the calling scope.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.forecast.repository.ForecastRepository
import com.ralretix.widgets.domain.forecast.usecase.GetDetailForecastForLastLocationUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetDetailForecastForLastLocationUseCaseFactory : Function2<Scope, ParametersHolder, GetDetailForecastForLastLocationUseCase> {
    /**
     * This resolves the same ForecastRepository type as the days-forecast factory, so both use
     * cases read through whatever instance the scope supplies for it.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetDetailForecastForLastLocationUseCase {
        return GetDetailForecastForLastLocationUseCase(
            scope.get<ForecastRepository>()
        )
    }
}
