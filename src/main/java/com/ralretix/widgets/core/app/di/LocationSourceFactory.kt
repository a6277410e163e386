/*
 * Supplies LocationSource as LocationSourceImpl backed by the SharedPreferencesSource binding,
 * which SearchSourceFactory then receives as its location dependency.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.data.geo.source.local.LocationSource
import com.ralretix.widgets.data.sharedpreferences.source.SharedPreferencesSource
import com.ralretix.widgets.infrastructure.geo.source.local.LocationSourceImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LocationSourceFactory : Function2<Scope, ParametersHolder, LocationSource> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LocationSource {
        // Koin throws here if SharedPreferencesSource is not registered, so that definition must
        // be loaded too.
        return LocationSourceImpl(
            sharedPreferencesSource = scope.get<SharedPreferencesSource>(),
        )
    }
}
