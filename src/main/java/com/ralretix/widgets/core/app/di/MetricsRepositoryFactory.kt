/*
 * Builds a MetricsRepository for Koin by resolving a MetricsSource from the scope and passing it
 * to MetricsRepositoryImpl.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.data.metrics.repository.MetricsRepositoryImpl
import com.ralretix.widgets.data.metrics.source.MetricsSource
import com.ralretix.widgets.domain.metrics.repository.MetricsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("unused")
internal object MetricsRepositoryFactory : Function2<Scope, ParametersHolder, MetricsRepository> {
    /**
     * Only the scope is consulted; params is ignored, and each call returns a fresh implementation
     * typed as the interface.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): MetricsRepository =
        MetricsRepositoryImpl(scope.get<MetricsSource>())
}
