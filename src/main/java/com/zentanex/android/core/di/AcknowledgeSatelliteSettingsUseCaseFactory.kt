/*
 * Supplies Koin with an AcknowledgeSatelliteSettingsUseCase, whose only dependency, the
 * SettingsRepository, is looked up in the scope that asks for it.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.settings.repository.SettingsRepository
import com.ralretix.widgets.domain.settings.usecase.AcknowledgeSatelliteSettingsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The signature matches Koin's definition lambda, so this object can be registered in place of
 * one.
 */
internal object AcknowledgeSatelliteSettingsUseCaseFactory : Function2<Scope, ParametersHolder, AcknowledgeSatelliteSettingsUseCase> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): AcknowledgeSatelliteSettingsUseCase {
        return AcknowledgeSatelliteSettingsUseCase(scope.get<SettingsRepository>())
    }
}
