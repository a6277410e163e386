/*
 * Builds the search repository by wrapping a SearchSource resolved from the Koin scope.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.data.search.repository.SearchRepositoryImpl
import com.ralretix.widgets.data.search.source.SearchSource
import com.ralretix.widgets.domain.search.repository.SearchRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Like the other repository factories here, it adds no logic beyond handing the resolved source to
 * the implementation.
 */
internal val SearchRepositoryFactory: (Scope, ParametersHolder) -> SearchRepository = { scope: Scope, parameters: ParametersHolder ->
    SearchRepositoryImpl(scope.get<SearchSource>())
}
