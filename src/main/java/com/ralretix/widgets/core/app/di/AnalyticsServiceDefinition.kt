/*
 * Koin definition that produces the AnalyticsService from the scope's DynamicHostRetrofit via
 * provideAnalyticsApi; the parameters holder is not used.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.core.app.network.DynamicHostRetrofit
import com.ralretix.widgets.infrastructure.analytics.service.AnalyticsService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AnalyticsServiceDefinition : (Scope, ParametersHolder) -> AnalyticsService {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): AnalyticsService {
        // A DynamicHostRetrofit has to be resolvable from this scope before the service can be
        // created.
        val dynamicRetrofit = scope.get<DynamicHostRetrofit>()
        return provideAnalyticsApi(dynamicRetrofit)
    }
}
