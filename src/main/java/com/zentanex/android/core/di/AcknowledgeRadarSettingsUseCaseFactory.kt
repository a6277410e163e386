/*
 * Builds an AcknowledgeRadarSettingsUseCase for Koin by resolving the SettingsRepository from the
 * requesting scope and passing it to the constructor.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.settings.repository.SettingsRepository
import com.ralretix.widgets.domain.settings.usecase.AcknowledgeRadarSettingsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AcknowledgeRadarSettingsUseCaseFactory : Function2<Scope, ParametersHolder, AcknowledgeRadarSettingsUseCase> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): AcknowledgeRadarSettingsUseCase {
        // Koin throws if no SettingsRepository definition is reachable from this scope.
        return AcknowledgeRadarSettingsUseCase(scope.get<SettingsRepository>())
    }
}
