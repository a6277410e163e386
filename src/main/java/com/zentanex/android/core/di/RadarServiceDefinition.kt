/*
 * Koin definition for RadarService. It resolves DynamicHostRetrofit from the scope and lets
 * provideRadarApi aim it at WINDY_NODE before generating the service.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.infrastructure.radar.service.RadarService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RadarServiceDefinition : Function2<Scope, ParametersHolder, RadarService> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): RadarService = provideRadarApi(
        retrofit = scope.get()
    )
}
