/*
 * Builds the settings view model with the analytics use case resolved from the Koin scope.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.analytics.usecase.SendAnalyticsDataUseCase
import com.zentanex.android.settings.SettingsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Without an explicit type, the lambda's type is inferred as (Scope, ParametersHolder) ->
 * SettingsViewModel.
 */
internal val SettingsViewModelFactory = { scope: Scope, parameters: ParametersHolder ->
    SettingsViewModel(
        scope.get<SendAnalyticsDataUseCase>()
    )
}
