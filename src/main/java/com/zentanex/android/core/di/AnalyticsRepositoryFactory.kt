/*
 * Builds the analytics repository by wrapping an AnalyticsSource resolved from the Koin scope it
 * is given.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.data.analytics.repository.AnalyticsRepositoryImpl
import com.ralretix.widgets.data.analytics.source.AnalyticsSource
import com.ralretix.widgets.domain.analytics.repository.AnalyticsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Resolution throws if the scope has no definition for AnalyticsSource, so that type must be
 * registered before this is used.
 */
internal val AnalyticsRepositoryFactory: (Scope, ParametersHolder) -> AnalyticsRepository = { scope: Scope, parameters: ParametersHolder ->
    AnalyticsRepositoryImpl(scope.get<AnalyticsSource>())
}
