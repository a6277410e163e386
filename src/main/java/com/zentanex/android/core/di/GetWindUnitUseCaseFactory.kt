/*
 * Creates a GetWindUnitUseCase for Koin from the requesting scope's MetricsRepository.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.metrics.repository.MetricsRepository
import com.ralretix.widgets.domain.metrics.usecase.GetWindUnitUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Injection parameters are unused. Get throws when no MetricsRepository definition can be found.
 */
internal val GetWindUnitUseCaseFactory: Function2<Scope, ParametersHolder, GetWindUnitUseCase> =
    { scope, _ -> GetWindUnitUseCase(scope.get<MetricsRepository>()) }
