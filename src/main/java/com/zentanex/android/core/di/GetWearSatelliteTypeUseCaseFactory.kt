/*
 * Supplies a GetWearSatelliteTypeUseCase whose constructor receives the SettingsRepository found
 * in the Koin scope.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.settings.repository.SettingsRepository
import com.ralretix.widgets.domain.settings.usecase.GetWearSatelliteTypeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetWearSatelliteTypeUseCaseFactory : Function2<Scope, ParametersHolder, GetWearSatelliteTypeUseCase> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): GetWearSatelliteTypeUseCase {
        // If the scope cannot resolve SettingsRepository, Koin throws here and no use case is
        // built.
        return GetWearSatelliteTypeUseCase(scope.get<SettingsRepository>())
    }
}
