/*
 * Wires SearchRepository to its implementation, SearchRepositoryImpl, whose only input is the
 * SearchSource resolved from the Koin scope.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.data.search.repository.SearchRepositoryImpl
import com.ralretix.widgets.data.search.source.SearchSource
import com.ralretix.widgets.domain.search.repository.SearchRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for type [SearchRepository]
 */
internal object SearchRepositoryProvider : Function2<Scope, ParametersHolder, SearchRepository> {
  /**
   * A new SearchRepositoryImpl is created on each call around whatever SearchSource instance the
   * scope returns for that request.
   */
  override operator fun invoke(scope: Scope, parameters: ParametersHolder): SearchRepository =
      SearchRepositoryImpl(scope.get<SearchSource>())
}
