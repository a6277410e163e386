/*
 * Builds the geo data source from GeoReverseService, GeoIpService, SharedPreferencesSource and
 * UserSource, all resolved from the Koin scope.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.data.geo.source.local.GeoDataSource
import com.ralretix.widgets.data.sharedpreferences.source.SharedPreferencesSource
import com.ralretix.widgets.data.user.source.UserSource
import com.ralretix.widgets.infrastructure.geo.service.GeoIpService
import com.ralretix.widgets.infrastructure.geo.service.GeoReverseService
import com.ralretix.widgets.infrastructure.geo.source.remote.GeoDataSourceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Each get runs left to right in constructor order, and the first type without a definition aborts
 * construction with an exception.
 */
internal val GeoDataSourceFactory: (Scope, ParametersHolder) -> GeoDataSource = { scope: Scope, parameters: ParametersHolder ->
    GeoDataSourceImpl(
        scope.get<GeoReverseService>(),
        scope.get<GeoIpService>(),
        scope.get<SharedPreferencesSource>(),
        scope.get<UserSource>(),
    )
}
