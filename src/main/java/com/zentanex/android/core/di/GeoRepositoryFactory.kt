/*
 * Koin definition for GeoRepository: each call resolves the default GeoDataSource from the given
 * scope and passes it to GeoRepositoryImpl, the implementation in the remote package.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.data.geo.repository.remote.GeoRepositoryImpl
import com.ralretix.widgets.data.geo.source.local.GeoDataSource
import com.ralretix.widgets.domain.geo.repository.GeoRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GeoRepositoryFactory : Function2<Scope, ParametersHolder, GeoRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): GeoRepository = GeoRepositoryImpl(scope.get<GeoDataSource>(GeoDataSource::class, null, null))
}
