/*
 * Produces GeoIpService through provideGeoIpApi, using the same DynamicHostRetrofit type as
 * ForecastServiceFactory, so both services take their client from one binding.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.core.app.network.DynamicHostRetrofit
import com.ralretix.widgets.infrastructure.geo.service.GeoIpService

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GeoIpServiceFactory : Function2<Scope, ParametersHolder, GeoIpService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GeoIpService {
        return provideGeoIpApi(
            retrofit = scope.get<DynamicHostRetrofit>(),
        )
    }
}
