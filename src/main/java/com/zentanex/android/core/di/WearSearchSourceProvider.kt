/*
 * Koin definition function that builds a SearchSourceImpl, exposed as SearchSource. It resolves
 * SearchService, LocationSource, UserSource and SharedPreferencesSource from the scope and passes
 * them in that constructor order. Each lookup throws if its type has no Koin definition, and the
 * parameters are never read.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.data.geo.source.local.LocationSource
import com.ralretix.widgets.data.search.source.SearchSource
import com.ralretix.widgets.data.sharedpreferences.source.SharedPreferencesSource
import com.ralretix.widgets.data.user.source.UserSource
import com.ralretix.widgets.infrastructure.search.service.SearchService
import com.ralretix.widgets.infrastructure.search.source.SearchSourceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WearSearchSourceProvider : (Scope, ParametersHolder) -> SearchSource {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SearchSource =
        SearchSourceImpl(
            scope.get<SearchService>(),
            scope.get<LocationSource>(),
            scope.get<UserSource>(),
            scope.get<SharedPreferencesSource>(),
        )
}
