/*
 * Provides the SharedPreferencesSource that several other factories here depend on, backed by
 * NativeSharedPreferencesSourceImpl and the Koin Android context.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.data.sharedpreferences.source.SharedPreferencesSource
import com.ralretix.widgets.infrastructure.sharedpreferences.source.NativeSharedPreferencesSourceImpl

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SharedPreferencesSourceFactory : Function2<Scope, ParametersHolder, SharedPreferencesSource> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SharedPreferencesSource {
        // Requires an Android context to be registered when Koin starts; otherwise resolution
        // throws before the implementation is built.
        return NativeSharedPreferencesSourceImpl(
            context = scope.androidContext(),
        )
    }
}
