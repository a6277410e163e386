/*
 * Supplies Koin with a GetSnowUnitUseCase built on the scope's MetricsRepository.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.metrics.repository.MetricsRepository
import com.ralretix.widgets.domain.metrics.usecase.GetSnowUnitUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Injection parameters are ignored. A missing MetricsRepository binding makes get throw before
 * construction.
 */
internal val GetSnowUnitUseCaseFactory: Function2<Scope, ParametersHolder, GetSnowUnitUseCase> =
    { scope, _ -> GetSnowUnitUseCase(scope.get<MetricsRepository>()) }
