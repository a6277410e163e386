/*
 * Builds the metrics source on top of the SharedPreferencesSource resolved from the Koin scope.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.data.metrics.source.MetricsSource
import com.ralretix.widgets.data.sharedpreferences.source.SharedPreferencesSource
import com.ralretix.widgets.infrastructure.metrics.source.MetricsSourceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Construction throws if no SharedPreferencesSource can be resolved from the scope passed in.
 */
internal val MetricsSourceFactory: (Scope, ParametersHolder) -> MetricsSource = { scope: Scope, parameters: ParametersHolder ->
    MetricsSourceImpl(
        scope.get<SharedPreferencesSource>(),
    )
}
