/*
 * Creates a GeoDataSource by combining the reverse-geocoding and IP geolocation services with
 * shared preferences and the user source, all resolved from the Koin scope.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.data.geo.source.local.GeoDataSource
import com.ralretix.widgets.data.sharedpreferences.source.SharedPreferencesSource
import com.ralretix.widgets.data.user.source.UserSource
import com.ralretix.widgets.infrastructure.geo.service.GeoIpService
import com.ralretix.widgets.infrastructure.geo.service.GeoReverseService
import com.ralretix.widgets.infrastructure.geo.source.remote.GeoDataSourceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for type [GeoDataSource]
 */
internal object GeoDataSourceProvider : Function2<Scope, ParametersHolder, GeoDataSource> {
  /**
   * GeoReverseService is fetched before GeoIpService, matching the constructor's parameter order;
   * a missing definition for any of the four types stops construction with a Koin exception.
   */
  override operator fun invoke(scope: Scope, parameters: ParametersHolder): GeoDataSource =
      GeoDataSourceImpl(
    scope.get<GeoReverseService>(),
    scope.get<GeoIpService>(),
    scope.get<SharedPreferencesSource>(),
    scope.get<UserSource>()
  )
}
