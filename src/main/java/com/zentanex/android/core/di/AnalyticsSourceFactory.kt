/*
 * Builds the analytics source from AnalyticsService and SharedPreferencesSource, both resolved
 * from the given Koin scope.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.data.analytics.source.AnalyticsSource
import com.ralretix.widgets.data.sharedpreferences.source.SharedPreferencesSource
import com.ralretix.widgets.infrastructure.analytics.service.AnalyticsService
import com.ralretix.widgets.infrastructure.analytics.source.AnalyticsSourceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Arguments are resolved in constructor order, so a missing AnalyticsService fails before
 * SharedPreferencesSource is looked up.
 */
internal val AnalyticsSourceFactory: (Scope, ParametersHolder) -> AnalyticsSource = { scope: Scope, parameters: ParametersHolder ->
    AnalyticsSourceImpl(
        scope.get<AnalyticsService>(),
        scope.get<SharedPreferencesSource>(),
    )
}
