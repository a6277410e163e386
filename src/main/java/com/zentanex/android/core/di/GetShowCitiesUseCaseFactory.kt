/*
 * Creates a GetShowCitiesUseCase from the SettingsRepository resolved in the Koin scope.
 * GetShowCountriesUseCaseFactory resolves the same repository type, and the ParametersHolder
 * argument is ignored.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.settings.repository.SettingsRepository
import com.ralretix.widgets.domain.settings.usecase.GetShowCitiesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetShowCitiesUseCaseFactory : Function2<Scope, ParametersHolder, GetShowCitiesUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetShowCitiesUseCase {
        val repository: SettingsRepository = scope.get()
        return GetShowCitiesUseCase(repository)
    }
}
