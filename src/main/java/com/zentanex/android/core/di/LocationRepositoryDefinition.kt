/*
 * Koin definition for LocationRepository. Its single constructor dependency is resolved from the
 * scope by the parameter's declared type, and injection parameters are ignored.
 */
package com.zentanex.android.core.di

import com.zentanex.android.core.location.LocationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LocationRepositoryDefinition : Function2<Scope, ParametersHolder, LocationRepository> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): LocationRepository = LocationRepository(
        scope.get()
    )
}
