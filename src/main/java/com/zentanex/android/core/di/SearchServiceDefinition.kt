/*
 * Koin definition for SearchService. The scope's DynamicHostRetrofit goes to provideSearchApi,
 * which selects WINDY_NODE and then generates the Retrofit interface implementation.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.infrastructure.search.service.SearchService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SearchServiceDefinition : Function2<Scope, ParametersHolder, SearchService> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): SearchService = provideSearchApi(
        retrofit = scope.get()
    )
}
