/*
 * Builds an AnalyticsRepository for Koin by pulling an AnalyticsSource out of the given scope and
 * wrapping it in AnalyticsRepositoryImpl.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.data.analytics.repository.AnalyticsRepositoryImpl
import com.ralretix.widgets.data.analytics.source.AnalyticsSource
import com.ralretix.widgets.domain.analytics.repository.AnalyticsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("unused")
internal object AnalyticsRepositoryFactory : Function2<Scope, ParametersHolder, AnalyticsRepository> {
    /**
     * The declared return type hides the implementation class, and params is never read, so
     * arguments passed at lookup time change nothing.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): AnalyticsRepository =
        AnalyticsRepositoryImpl(scope.get<AnalyticsSource>())
}
