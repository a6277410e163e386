/*
 * Builds the location repository by wrapping a LocationSource resolved from the Koin scope.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.data.geo.repository.local.LocationRepositoryImpl
import com.ralretix.widgets.data.geo.source.local.LocationSource
import com.ralretix.widgets.domain.geo.repository.LocationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * LocationSourceFactory in this package can build that source, and it in turn needs a
 * SharedPreferencesSource.
 */
internal val LocationRepositoryFactory: (Scope, ParametersHolder) -> LocationRepository = { scope: Scope, parameters: ParametersHolder ->
    LocationRepositoryImpl(scope.get<LocationSource>())
}
