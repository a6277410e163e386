/*
 * Koin definition for SaveSyncMetricsUseCase. It takes the same unqualified SettingsRepository
 * that GetSyncMetricsUseCaseFactory uses, so saving and reading sync metrics go through one
 * repository type.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.settings.repository.SettingsRepository
import com.ralretix.widgets.domain.settings.usecase.SaveSyncMetricsUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SaveSyncMetricsUseCaseFactory : Function2<Scope, ParametersHolder, SaveSyncMetricsUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): SaveSyncMetricsUseCase = SaveSyncMetricsUseCase(
        scope.get<SettingsRepository>(SettingsRepository::class, null, null)
    )
}
