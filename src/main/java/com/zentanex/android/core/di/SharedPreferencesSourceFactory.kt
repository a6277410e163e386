/*
 * Builds the shared preferences source from the Android context held by Koin.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.data.sharedpreferences.source.SharedPreferencesSource
import com.ralretix.widgets.infrastructure.sharedpreferences.source.SharedPreferencesSourceImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Many other sources in this package depend on this one, and androidContext() throws if Koin was
 * started without an Android context.
 */
internal val SharedPreferencesSourceFactory: (Scope, ParametersHolder) -> SharedPreferencesSource = { scope: Scope, parameters: ParametersHolder ->
    SharedPreferencesSourceImpl(scope.androidContext())
}
