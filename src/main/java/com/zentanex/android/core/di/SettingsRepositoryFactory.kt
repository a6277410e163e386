/*
 * Koin definition for SettingsRepository that wraps the scope's SettingsSource in
 * SettingsRepositoryImpl. The resulting type is what GetSyncMetricsUseCaseFactory and
 * SaveSyncMetricsUseCaseFactory look up.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.data.settings.repository.SettingsRepositoryImpl
import com.ralretix.widgets.data.settings.source.SettingsSource
import com.ralretix.widgets.domain.settings.repository.SettingsRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SettingsRepositoryFactory : Function2<Scope, ParametersHolder, SettingsRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): SettingsRepository = SettingsRepositoryImpl(scope.get<SettingsSource>(SettingsSource::class, null, null))
}
