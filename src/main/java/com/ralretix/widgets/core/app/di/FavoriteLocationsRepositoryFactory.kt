/*
 * Builds a FavoriteLocationsRepository for Koin by resolving a FavoriteLocationsSource from the
 * scope and wrapping it in FavoriteLocationsRepositoryImpl.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.data.favorites.repository.FavoriteLocationsRepositoryImpl
import com.ralretix.widgets.data.favorites.source.FavoriteLocationsSource
import com.ralretix.widgets.domain.favorites.repository.FavoriteLocationsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("unused")
internal object FavoriteLocationsRepositoryFactory : Function2<Scope, ParametersHolder, FavoriteLocationsRepository> {
    /**
     * The explicit interface return type keeps callers from seeing the implementation, and every
     * invoke builds a fresh instance around the resolved source.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): FavoriteLocationsRepository =
        FavoriteLocationsRepositoryImpl(scope.get<FavoriteLocationsSource>())
}
