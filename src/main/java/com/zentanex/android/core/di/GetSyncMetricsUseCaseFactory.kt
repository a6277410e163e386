/*
 * Koin definition for GetSyncMetricsUseCase, built on the SettingsRepository resolved from the
 * scope; SettingsRepositoryFactory in this package produces a SettingsRepository of that type.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.settings.repository.SettingsRepository
import com.ralretix.widgets.domain.settings.usecase.GetSyncMetricsUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GetSyncMetricsUseCaseFactory : Function2<Scope, ParametersHolder, GetSyncMetricsUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): GetSyncMetricsUseCase = GetSyncMetricsUseCase(
        scope.get<SettingsRepository>(SettingsRepository::class, null, null)
    )
}
