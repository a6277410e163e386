/*
 * Koin definition for WearForecastRepository: resolves the unqualified WearForecastSource from the
 * scope and wraps it in WearForecastRepositoryImpl.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.data.forecast.repository.WearForecastRepositoryImpl
import com.ralretix.widgets.data.forecast.source.WearForecastSource
import com.ralretix.widgets.domain.forecast.repository.WearForecastRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object WearForecastRepositoryFactory : Function2<Scope, ParametersHolder, WearForecastRepository> {
    /**
     * The declared return type is the domain interface, so callers resolving
     * WearForecastRepository never depend on the Impl class.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): WearForecastRepository = WearForecastRepositoryImpl(scope.get<WearForecastSource>(WearForecastSource::class, null, null))
}
