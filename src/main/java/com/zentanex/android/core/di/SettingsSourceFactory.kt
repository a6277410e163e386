/*
 * Builds the settings source on top of the SharedPreferencesSource resolved from the Koin scope.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.data.settings.source.SettingsSource
import com.ralretix.widgets.data.sharedpreferences.source.SharedPreferencesSource
import com.ralretix.widgets.infrastructure.settings.SettingsSourceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Shares its SharedPreferencesSource dependency with several other sources built by factories in
 * this package.
 */
internal val SettingsSourceFactory: (Scope, ParametersHolder) -> SettingsSource = { scope: Scope, parameters: ParametersHolder ->
    SettingsSourceImpl(
        scope.get<SharedPreferencesSource>(),
    )
}
