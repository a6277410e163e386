/*
 * Produces the ForecastService by handing the scope's DynamicHostRetrofit to provideForecastApi,
 * returning whatever that function builds; the parameters argument is never read.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.core.app.network.DynamicHostRetrofit
import com.ralretix.widgets.infrastructure.forecast.service.ForecastService

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ForecastServiceFactory : Function2<Scope, ParametersHolder, ForecastService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ForecastService {
        return provideForecastApi(
            retrofit = scope.get<DynamicHostRetrofit>(),
        )
    }
}
