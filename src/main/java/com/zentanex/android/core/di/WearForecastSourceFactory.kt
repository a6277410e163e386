/*
 * Builds the wear forecast source from WearForecastService, SharedPreferencesSource,
 * LocationSource and FavoriteLocationsSource, all resolved from the Koin scope.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.data.favorites.source.FavoriteLocationsSource
import com.ralretix.widgets.data.forecast.source.WearForecastSource
import com.ralretix.widgets.data.geo.source.local.LocationSource
import com.ralretix.widgets.data.sharedpreferences.source.SharedPreferencesSource
import com.ralretix.widgets.infrastructure.forecast.service.WearForecastService
import com.ralretix.widgets.infrastructure.forecast.source.WearForecastSourceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * When built by the factories in this package, LocationSource and FavoriteLocationsSource also
 * need SharedPreferencesSource, so that definition must resolve before this source can be created;
 * lookups run in constructor order.
 */
internal val WearForecastSourceFactory: (Scope, ParametersHolder) -> WearForecastSource = { scope: Scope, parameters: ParametersHolder ->
    WearForecastSourceImpl(
        scope.get<WearForecastService>(),
        scope.get<SharedPreferencesSource>(),
        scope.get<LocationSource>(),
        scope.get<FavoriteLocationsSource>(),
    )
}
