/*
 * Supplies Koin with a SatelliteSettingsChangedUseCase, constructed around the SettingsRepository
 * that the given scope resolves.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.settings.repository.SettingsRepository
import com.ralretix.widgets.domain.settings.usecase.SatelliteSettingsChangedUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SatelliteSettingsChangedUseCaseFactory : Function2<Scope, ParametersHolder, SatelliteSettingsChangedUseCase> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): SatelliteSettingsChangedUseCase {
        // Any parameters supplied at injection are ignored, so the result depends only on the
        // scope's SettingsRepository.
        return SatelliteSettingsChangedUseCase(scope.get<SettingsRepository>())
    }
}
