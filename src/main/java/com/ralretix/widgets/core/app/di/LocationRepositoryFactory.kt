/*
 * Builds a LocationRepository for Koin by resolving a LocationSource from the scope and wrapping
 * it in LocationRepositoryImpl.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.data.geo.repository.local.LocationRepositoryImpl
import com.ralretix.widgets.data.geo.source.local.LocationSource
import com.ralretix.widgets.domain.geo.repository.LocationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("unused")
internal object LocationRepositoryFactory : Function2<Scope, ParametersHolder, LocationRepository> {
    /**
     * The declared interface return type hides the implementation, and params is unused, so only
     * the scope's LocationSource shapes the result.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): LocationRepository =
        LocationRepositoryImpl(scope.get<LocationSource>())
}
