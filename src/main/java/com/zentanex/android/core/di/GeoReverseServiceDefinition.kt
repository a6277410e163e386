/*
 * Koin definition for GeoReverseService. It takes the scope's DynamicHostRetrofit and passes it to
 * provideGeoReverseApi, which selects WINDY_NODE before creating the Retrofit service.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.infrastructure.geo.service.GeoReverseService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GeoReverseServiceDefinition : Function2<Scope, ParametersHolder, GeoReverseService> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): GeoReverseService = provideGeoReverseApi(
        retrofit = scope.get()
    )
}
