/*
 * Builds SearchSourceImpl from the search network service plus the location, user and shared
 * preferences sources, all resolved from the Koin scope on each call.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.data.geo.source.local.LocationSource
import com.ralretix.widgets.data.search.source.SearchSource
import com.ralretix.widgets.data.sharedpreferences.source.SharedPreferencesSource
import com.ralretix.widgets.data.user.source.UserSource
import com.ralretix.widgets.infrastructure.search.service.SearchService
import com.ralretix.widgets.infrastructure.search.source.SearchSourceImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SearchSourceFactory : Function2<Scope, ParametersHolder, SearchSource> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SearchSource {
        // LocationSource and UserSource resolve to whatever is bound; when LocationSourceFactory
        // and UserSourceFactory provide them, they also sit on the same SharedPreferencesSource
        // type that is passed here directly.
        return SearchSourceImpl(
            searchService = scope.get<SearchService>(),
            locationSource = scope.get<LocationSource>(),
            userSource = scope.get<UserSource>(),
            sharedPreferencesSource = scope.get<SharedPreferencesSource>(),
        )
    }
}
