/*
 * Provides StoreLocationNameUseCase, which depends only on the WidgetsRepository resolved from the
 * Koin scope.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.widgets.repository.WidgetsRepository
import com.ralretix.widgets.domain.widgets.usecase.StoreLocationNameUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for type [StoreLocationNameUseCase]
 */
internal object StoreLocationNameUseCaseProvider :
    Function2<Scope, ParametersHolder, StoreLocationNameUseCase> {
  /**
   * WidgetsRepository is requested by its interface type, so whichever definition the scope holds
   * for it, such as one from WidgetsRepositoryProvider, supplies it.
   */
  override operator fun invoke(scope: Scope, parameters: ParametersHolder): StoreLocationNameUseCase
      = StoreLocationNameUseCase(scope.get<WidgetsRepository>())
}
