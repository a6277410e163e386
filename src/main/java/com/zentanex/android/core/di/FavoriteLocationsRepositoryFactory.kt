/*
 * Koin definition for FavoriteLocationsRepository that wraps the scope's FavoriteLocationsSource
 * in FavoriteLocationsRepositoryImpl.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.data.favorites.repository.FavoriteLocationsRepositoryImpl
import com.ralretix.widgets.data.favorites.source.FavoriteLocationsSource
import com.ralretix.widgets.domain.favorites.repository.FavoriteLocationsRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FavoriteLocationsRepositoryFactory : Function2<Scope, ParametersHolder, FavoriteLocationsRepository> {
    /**
     * The null qualifier and null parameters fetch the default FavoriteLocationsSource binding; if
     * none is registered, Koin throws instead of returning null.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): FavoriteLocationsRepository = FavoriteLocationsRepositoryImpl(scope.get<FavoriteLocationsSource>(FavoriteLocationsSource::class, null, null))
}
