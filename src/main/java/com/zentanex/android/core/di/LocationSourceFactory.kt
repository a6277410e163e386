/*
 * Builds the local location source, backed only by the SharedPreferencesSource from the Koin
 * scope.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.data.geo.source.local.LocationSource
import com.ralretix.widgets.data.sharedpreferences.source.SharedPreferencesSource
import com.ralretix.widgets.infrastructure.geo.source.local.LocationSourceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * LocationRepositoryFactory and WearForecastSourceFactory in this package both request a
 * LocationSource from the scope.
 */
internal val LocationSourceFactory: (Scope, ParametersHolder) -> LocationSource = { scope: Scope, parameters: ParametersHolder ->
    LocationSourceImpl(
        scope.get<SharedPreferencesSource>(),
    )
}
