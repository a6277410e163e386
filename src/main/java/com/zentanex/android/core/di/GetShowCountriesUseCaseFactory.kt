/*
 * Creates a GetShowCountriesUseCase from the SettingsRepository resolved in the Koin scope.
 * Resolution throws if no SettingsRepository definition exists, and values passed as injection
 * parameters have no effect.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.settings.repository.SettingsRepository
import com.ralretix.widgets.domain.settings.usecase.GetShowCountriesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetShowCountriesUseCaseFactory : Function2<Scope, ParametersHolder, GetShowCountriesUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetShowCountriesUseCase {
        val repository: SettingsRepository = scope.get()
        return GetShowCountriesUseCase(repository)
    }
}
