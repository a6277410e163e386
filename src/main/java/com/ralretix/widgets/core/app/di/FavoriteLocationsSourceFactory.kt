/*
 * Supplies FavoriteLocationsSource as FavoriteLocationsSourceImpl over the SharedPreferencesSource
 * binding resolved from the Koin scope.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.data.favorites.source.FavoriteLocationsSource
import com.ralretix.widgets.data.sharedpreferences.source.SharedPreferencesSource
import com.ralretix.widgets.infrastructure.favorites.source.FavoriteLocationsSourceImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FavoriteLocationsSourceFactory : Function2<Scope, ParametersHolder, FavoriteLocationsSource> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FavoriteLocationsSource {
        // SharedPreferencesSource is resolved on every invoke; if it is not registered, Koin
        // throws and no instance is created.
        return FavoriteLocationsSourceImpl(
            sharedPreferencesSource = scope.get<SharedPreferencesSource>(),
        )
    }
}
