/*
 * Koin definition for LocationsViewModel. Its five constructor dependencies are looked up from the
 * scope by the type each parameter declares, and injection parameters are ignored.
 */
package com.zentanex.android.core.di

import com.zentanex.android.locations.LocationsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LocationsViewModelDefinition : Function2<Scope, ParametersHolder, LocationsViewModel> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): LocationsViewModel = LocationsViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
