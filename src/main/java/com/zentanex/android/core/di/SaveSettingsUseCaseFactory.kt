/*
 * Koin definition that wraps the scope's SettingsRepository in a SaveSettingsUseCase.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.settings.repository.SettingsRepository
import com.ralretix.widgets.domain.settings.usecase.SaveSettingsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Injection parameters are ignored. It resolves the same SettingsRepository type as the weather
 * model definitions, and get throws if none is bound.
 */
internal val SaveSettingsUseCaseFactory: Function2<Scope, ParametersHolder, SaveSettingsUseCase> =
    { scope, _ -> SaveSettingsUseCase(scope.get<SettingsRepository>()) }
