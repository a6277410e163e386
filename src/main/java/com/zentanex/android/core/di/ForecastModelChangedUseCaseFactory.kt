/*
 * Koin definition that creates a ForecastModelChangedUseCase around the SettingsRepository found
 * in the requesting scope.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.settings.repository.SettingsRepository
import com.ralretix.widgets.domain.settings.usecase.ForecastModelChangedUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The second lambda argument, the injection parameters, is ignored. If no SettingsRepository is
 * bound, Koin's get throws.
 */
internal val ForecastModelChangedUseCaseFactory: Function2<Scope, ParametersHolder, ForecastModelChangedUseCase> =
    { scope, _ -> ForecastModelChangedUseCase(scope.get<SettingsRepository>()) }
