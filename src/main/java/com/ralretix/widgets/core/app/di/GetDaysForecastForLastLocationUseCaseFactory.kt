/*
 * Builds a GetDaysForecastForLastLocationUseCase for Koin from the ForecastRepository found in the
 * calling scope.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.forecast.repository.ForecastRepository
import com.ralretix.widgets.domain.forecast.usecase.GetDaysForecastForLastLocationUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetDaysForecastForLastLocationUseCaseFactory : Function2<Scope, ParametersHolder, GetDaysForecastForLastLocationUseCase> {
    /**
     * A new use case is built on every call, and scope.get throws an exception if the scope has no
     * ForecastRepository definition.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetDaysForecastForLastLocationUseCase {
        return GetDaysForecastForLastLocationUseCase(
            scope.get<ForecastRepository>()
        )
    }
}
