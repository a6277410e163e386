/*
 * Koin definition that creates a GetTemperatureUnitUseCase around the MetricsRepository resolved
 * from the calling scope.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.metrics.repository.MetricsRepository
import com.ralretix.widgets.domain.metrics.usecase.GetTemperatureUnitUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Caller parameters are discarded. The repository lookup is by type alone, with no qualifier, so
 * the default MetricsRepository binding is used.
 */
internal val GetTemperatureUnitUseCaseFactory: Function2<Scope, ParametersHolder, GetTemperatureUnitUseCase> =
    { scope, _ -> GetTemperatureUnitUseCase(scope.get<MetricsRepository>()) }
