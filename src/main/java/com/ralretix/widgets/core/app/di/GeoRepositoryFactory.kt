/*
 * Builds a GeoRepository for Koin by resolving a GeoDataSource from the scope and wrapping it in
 * GeoRepositoryImpl.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.data.geo.repository.remote.GeoRepositoryImpl
import com.ralretix.widgets.data.geo.source.local.GeoDataSource
import com.ralretix.widgets.domain.geo.repository.GeoRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("unused")
internal object GeoRepositoryFactory : Function2<Scope, ParametersHolder, GeoRepository> {
    /**
     * The source comes from a local package while the implementation comes from a remote one, and
     * params is never used.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): GeoRepository =
        GeoRepositoryImpl(scope.get<GeoDataSource>())
}
