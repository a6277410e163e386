/*
 * Koin definition that wraps the scope's WearForecastRepository in a GetWearForecastUseCase.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.forecast.repository.WearForecastRepository
import com.ralretix.widgets.domain.forecast.usecase.GetWearForecastUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Injection parameters are ignored. Get throws if no WearForecastRepository is bound, so the
 * forecast use case cannot be created without it.
 */
internal val GetWearForecastUseCaseFactory: Function2<Scope, ParametersHolder, GetWearForecastUseCase> =
    { scope, _ -> GetWearForecastUseCase(scope.get<WearForecastRepository>()) }
