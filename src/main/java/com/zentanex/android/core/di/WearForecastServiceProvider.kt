/*
 * Koin definition function that builds the WearForecastService by handing the scope's
 * DynamicHostRetrofit to provideWearForecastApi each time Koin invokes it; the parameters are
 * ignored.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.infrastructure.forecast.service.WearForecastService
import com.zentanex.android.core.network.DynamicHostRetrofit
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WearForecastServiceProvider : (Scope, ParametersHolder) -> WearForecastService {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WearForecastService =
        provideWearForecastApi(scope.get<DynamicHostRetrofit>())
}
