/*
 * Builds the WidgetsRepository that StoreLocationNameUseCase and other consumers obtain through
 * the scope, wrapping WidgetsSource in WidgetsRepositoryImpl.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.data.widgets.repository.WidgetsRepositoryImpl
import com.ralretix.widgets.data.widgets.source.WidgetsSource
import com.ralretix.widgets.domain.widgets.repository.WidgetsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for type [WidgetsRepository]
 */
internal object WidgetsRepositoryProvider : Function2<Scope, ParametersHolder, WidgetsRepository> {
  /**
   * Resolves WidgetsSource from the same scope and returns the implementation typed as the domain
   * interface WidgetsRepository.
   */
  override operator fun invoke(scope: Scope, parameters: ParametersHolder): WidgetsRepository =
      WidgetsRepositoryImpl(scope.get<WidgetsSource>())
}
