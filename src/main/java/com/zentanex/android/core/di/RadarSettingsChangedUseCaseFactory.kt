/*
 * Builds a RadarSettingsChangedUseCase for Koin, handing it the SettingsRepository looked up in
 * the requesting scope.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.settings.repository.SettingsRepository
import com.ralretix.widgets.domain.settings.usecase.RadarSettingsChangedUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RadarSettingsChangedUseCaseFactory : Function2<Scope, ParametersHolder, RadarSettingsChangedUseCase> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): RadarSettingsChangedUseCase {
        // Resolution happens at call time, so the repository definition must already be registered
        // when this runs.
        return RadarSettingsChangedUseCase(scope.get<SettingsRepository>())
    }
}
