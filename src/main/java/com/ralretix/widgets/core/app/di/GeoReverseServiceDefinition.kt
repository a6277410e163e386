/*
 * Koin definition that builds the GeoReverseService by giving the scope's DynamicHostRetrofit to
 * provideGeoReverseApi; the parameters go unused.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.core.app.network.DynamicHostRetrofit
import com.ralretix.widgets.infrastructure.geo.service.GeoReverseService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GeoReverseServiceDefinition : (Scope, ParametersHolder) -> GeoReverseService {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GeoReverseService {
        // This definition depends on a DynamicHostRetrofit being registered in the scope it is
        // resolved from.
        val dynamicRetrofit = scope.get<DynamicHostRetrofit>()
        return provideGeoReverseApi(dynamicRetrofit)
    }
}
