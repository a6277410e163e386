/*
 * Creates a ForecastReloadedUseCase around the SettingsRepository that the given Koin scope
 * resolves.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.settings.repository.SettingsRepository
import com.ralretix.widgets.domain.settings.usecase.ForecastReloadedUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ForecastReloadedUseCaseFactory : Function2<Scope, ParametersHolder, ForecastReloadedUseCase> {
    /**
     * The ParametersHolder is ignored, so values passed at injection time have no effect on the
     * result.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ForecastReloadedUseCase {
        return ForecastReloadedUseCase(scope.get<SettingsRepository>())
    }
}
