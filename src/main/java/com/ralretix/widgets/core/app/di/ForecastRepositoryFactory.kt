/*
 * Builds a ForecastRepository for Koin by resolving a ForecastSource from the scope and passing it
 * to ForecastRepositoryImpl.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.data.forecast.repository.ForecastRepositoryImpl
import com.ralretix.widgets.data.forecast.source.ForecastSource
import com.ralretix.widgets.domain.forecast.repository.ForecastRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("unused")
internal object ForecastRepositoryFactory : Function2<Scope, ParametersHolder, ForecastRepository> {
    /**
     * Only the scope is consulted, params is ignored, and the declared type exposes just the
     * ForecastRepository interface.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ForecastRepository =
        ForecastRepositoryImpl(scope.get<ForecastSource>())
}
