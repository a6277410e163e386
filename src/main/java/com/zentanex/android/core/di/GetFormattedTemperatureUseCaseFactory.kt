/*
 * Creates a GetFormattedTemperatureUseCase for Koin, handing it the MetricsRepository resolved by
 * type from the calling scope.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.metrics.repository.MetricsRepository
import com.ralretix.widgets.domain.metrics.usecase.GetFormattedTemperatureUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Injection parameters are ignored. The other metrics use case definitions in this package resolve
 * the same MetricsRepository type.
 */
internal val GetFormattedTemperatureUseCaseFactory: Function2<Scope, ParametersHolder, GetFormattedTemperatureUseCase> =
    { scope, _ -> GetFormattedTemperatureUseCase(scope.get<MetricsRepository>()) }
