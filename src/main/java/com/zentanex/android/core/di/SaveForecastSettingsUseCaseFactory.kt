/*
 * Creates a SaveForecastSettingsUseCase by resolving SettingsRepository from the Koin scope and
 * passing it in.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.settings.repository.SettingsRepository
import com.ralretix.widgets.domain.settings.usecase.SaveForecastSettingsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Being a stateless object, the same factory can serve every request for this type.
 */
internal object SaveForecastSettingsUseCaseFactory : Function2<Scope, ParametersHolder, SaveForecastSettingsUseCase> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): SaveForecastSettingsUseCase {
        return SaveForecastSettingsUseCase(scope.get<SettingsRepository>())
    }
}
