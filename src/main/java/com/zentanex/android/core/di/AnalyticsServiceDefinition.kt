/*
 * Koin definition for AnalyticsService. It resolves the DynamicHostRetrofit from the scope and
 * hands it to provideAnalyticsApi, which points it at WINDY_NODE. Injection parameters are unused.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.infrastructure.analytics.service.AnalyticsService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AnalyticsServiceDefinition : Function2<Scope, ParametersHolder, AnalyticsService> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): AnalyticsService = provideAnalyticsApi(
        retrofit = scope.get()
    )
}
