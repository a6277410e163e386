/*
 * Creates a GetRainUnitUseCase for Koin from the MetricsRepository available in the requesting
 * scope.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.metrics.repository.MetricsRepository
import com.ralretix.widgets.domain.metrics.usecase.GetRainUnitUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The ParametersHolder is unused. Get fails when MetricsRepository has no definition.
 */
internal val GetRainUnitUseCaseFactory: Function2<Scope, ParametersHolder, GetRainUnitUseCase> =
    { scope, _ -> GetRainUnitUseCase(scope.get<MetricsRepository>()) }
