/*
 * Builds a LocationsSettingsViewModel for Koin from a GetSelectedLocationsUseCase and a
 * RemoveSelectedLocationUseCase, both resolved out of the given scope.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.favorites.usecase.GetSelectedLocationsUseCase
import com.ralretix.widgets.domain.favorites.usecase.RemoveSelectedLocationUseCase
import com.zentanex.android.locations.settings.LocationsSettingsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `viewModel` definition for [LocationsSettingsViewModel].
 */
internal object LocationsSettingsViewModelDefinition : Function2<Scope, ParametersHolder, LocationsSettingsViewModel> {
    /**
     * The two use cases are resolved left to right in constructor order, each by class alone with
     * no qualifier or parameters, and either lookup failing stops the view model from being
     * created.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): LocationsSettingsViewModel =
        LocationsSettingsViewModel(
            scope.get(GetSelectedLocationsUseCase::class, null, null),
            scope.get(RemoveSelectedLocationUseCase::class, null, null),
        )
}
