/*
 * Assembles a ForecastSource from six scope-resolved dependencies: the forecast service, the dev
 * data holder, shared preferences, and the user, location and widgets sources. Their order in the
 * call must match ForecastSourceImpl's constructor parameters.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.data.forecast.source.ForecastSource
import com.ralretix.widgets.data.geo.source.local.LocationSource
import com.ralretix.widgets.data.sharedpreferences.source.SharedPreferencesSource
import com.ralretix.widgets.data.user.source.UserSource
import com.ralretix.widgets.data.widgets.source.WidgetsSource
import com.ralretix.widgets.infrastructure.common.dev.DevDataHolder
import com.ralretix.widgets.infrastructure.forecast.service.ForecastService
import com.ralretix.widgets.infrastructure.forecast.source.ForecastSourceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for type [ForecastSource]
 */
internal object ForecastSourceProvider : Function2<Scope, ParametersHolder, ForecastSource> {
  /**
   * The gets run in the order written, so ForecastService is resolved first and WidgetsSource
   * last; the first type with no definition makes Koin throw, and the later ones are never
   * resolved.
   */
  override operator fun invoke(scope: Scope, parameters: ParametersHolder): ForecastSource =
      ForecastSourceImpl(
    scope.get<ForecastService>(),
    scope.get<DevDataHolder>(),
    scope.get<SharedPreferencesSource>(),
    scope.get<UserSource>(),
    scope.get<LocationSource>(),
    scope.get<WidgetsSource>()
  )
}
