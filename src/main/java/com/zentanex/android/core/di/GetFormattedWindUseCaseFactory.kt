/*
 * Koin definition that wraps the scope's MetricsRepository in a GetFormattedWindUseCase.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.metrics.repository.MetricsRepository
import com.ralretix.widgets.domain.metrics.usecase.GetFormattedWindUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Parameters passed at injection are discarded. Resolution throws if MetricsRepository is not
 * registered in the scope chain.
 */
internal val GetFormattedWindUseCaseFactory: Function2<Scope, ParametersHolder, GetFormattedWindUseCase> =
    { scope, _ -> GetFormattedWindUseCase(scope.get<MetricsRepository>()) }
