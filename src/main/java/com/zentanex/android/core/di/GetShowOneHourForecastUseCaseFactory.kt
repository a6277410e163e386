/*
 * Builds a GetShowOneHourForecastUseCase for Koin, passing it the SettingsRepository resolved from
 * the requesting scope.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.settings.repository.SettingsRepository
import com.ralretix.widgets.domain.settings.usecase.GetShowOneHourForecastUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetShowOneHourForecastUseCaseFactory : Function2<Scope, ParametersHolder, GetShowOneHourForecastUseCase> {
    /**
     * Injection parameters are unused, and the only input is the repository the scope yields.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): GetShowOneHourForecastUseCase {
        return GetShowOneHourForecastUseCase(scope.get<SettingsRepository>())
    }
}
