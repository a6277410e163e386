/*
 * Koin definition for MetricsRepository that resolves the default MetricsSource from the scope and
 * hands it to MetricsRepositoryImpl.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.data.metrics.repository.MetricsRepositoryImpl
import com.ralretix.widgets.data.metrics.source.MetricsSource
import com.ralretix.widgets.domain.metrics.repository.MetricsRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MetricsRepositoryFactory : Function2<Scope, ParametersHolder, MetricsRepository> {
    /**
     * Each invocation constructs a new MetricsRepositoryImpl; whether it is reused depends on how
     * the definition is registered.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): MetricsRepository = MetricsRepositoryImpl(scope.get<MetricsSource>(MetricsSource::class, null, null))
}
