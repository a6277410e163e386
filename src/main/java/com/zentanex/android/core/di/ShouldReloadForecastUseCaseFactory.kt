/*
 * Builds a ShouldReloadForecastUseCase for Koin, passing in the SettingsRepository resolved from
 * the requesting scope.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.settings.repository.SettingsRepository
import com.ralretix.widgets.domain.settings.usecase.ShouldReloadForecastUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ShouldReloadForecastUseCaseFactory : Function2<Scope, ParametersHolder, ShouldReloadForecastUseCase> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ShouldReloadForecastUseCase {
        // Only the scope is read, so injection parameters have no effect on the instance returned.
        return ShouldReloadForecastUseCase(scope.get<SettingsRepository>())
    }
}
