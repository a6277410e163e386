/*
 * Koin definition function that resolves DynamicHostRetrofit from the given scope and passes it to
 * provideGeoIpApi to produce the GeoIpService; the parameters go unused.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.infrastructure.geo.service.GeoIpService
import com.zentanex.android.core.network.DynamicHostRetrofit
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WearGeoIpServiceProvider : (Scope, ParametersHolder) -> GeoIpService {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GeoIpService =
        provideGeoIpApi(scope.get<DynamicHostRetrofit>())
}
