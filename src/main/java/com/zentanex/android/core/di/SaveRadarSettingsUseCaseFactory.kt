/*
 * Supplies a SaveRadarSettingsUseCase whose single constructor argument is the SettingsRepository
 * from the calling Koin scope.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.settings.repository.SettingsRepository
import com.ralretix.widgets.domain.settings.usecase.SaveRadarSettingsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SaveRadarSettingsUseCaseFactory : Function2<Scope, ParametersHolder, SaveRadarSettingsUseCase> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): SaveRadarSettingsUseCase {
        // The ParametersHolder goes unused, and a new use case is constructed on every invocation.
        return SaveRadarSettingsUseCase(scope.get<SettingsRepository>())
    }
}
