/*
 * Builds the favorite locations source on top of the SharedPreferencesSource taken from the Koin
 * scope.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.data.favorites.source.FavoriteLocationsSource
import com.ralretix.widgets.data.sharedpreferences.source.SharedPreferencesSource
import com.ralretix.widgets.infrastructure.favorites.source.FavoriteLocationsSourceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Like the other preference-backed sources in this package, it needs a SharedPreferencesSource
 * definition to exist when it is resolved.
 */
internal val FavoriteLocationsSourceFactory: (Scope, ParametersHolder) -> FavoriteLocationsSource = { scope: Scope, parameters: ParametersHolder ->
    FavoriteLocationsSourceImpl(scope.get<SharedPreferencesSource>())
}
