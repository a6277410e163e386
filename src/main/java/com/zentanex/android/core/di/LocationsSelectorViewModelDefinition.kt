/*
 * Koin definition for LocationsSelectorViewModel with seventeen constructor arguments. Each
 * argument is filled by scope.get(), and Kotlin infers the requested type from the constructor
 * parameter at that position.
 */
package com.zentanex.android.core.di

import com.zentanex.android.locations.settings.LocationsSelectorViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LocationsSelectorViewModelDefinition : Function2<Scope, ParametersHolder, LocationsSelectorViewModel> {
    /**
     * Adding, removing or retyping a constructor parameter needs a matching scope.get() here. A
     * type with no Koin definition makes get() throw when the view model is created.
     */
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): LocationsSelectorViewModel = LocationsSelectorViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
