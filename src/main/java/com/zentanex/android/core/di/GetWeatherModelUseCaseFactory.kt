/*
 * Supplies Koin with a GetWeatherModelUseCase built from the SettingsRepository in the calling
 * scope.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.settings.repository.SettingsRepository
import com.ralretix.widgets.domain.settings.usecase.GetWeatherModelUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Parameters are discarded. The lookup is by type with no qualifier, and it fails when
 * SettingsRepository is unregistered.
 */
internal val GetWeatherModelUseCaseFactory: Function2<Scope, ParametersHolder, GetWeatherModelUseCase> =
    { scope, _ -> GetWeatherModelUseCase(scope.get<SettingsRepository>()) }
