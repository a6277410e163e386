/*
 * Supplies a PreviewDataRepository by wrapping the scope's PreviewDataSource in
 * PreviewDataRepositoryImpl, keeping the domain-side repository interface apart from its data
 * source.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.data.preview.repository.PreviewDataRepositoryImpl
import com.ralretix.widgets.data.preview.source.PreviewDataSource
import com.ralretix.widgets.domain.preview.repository.PreviewDataRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for type [PreviewDataRepository]
 */
internal object PreviewDataRepositoryProvider : Function2<Scope, ParametersHolder,
    PreviewDataRepository> {
  /**
   * Building the repository requires that a PreviewDataSource can be resolved; otherwise Koin's
   * get fails before the constructor runs.
   */
  override operator fun invoke(scope: Scope, parameters: ParametersHolder): PreviewDataRepository =
      PreviewDataRepositoryImpl(scope.get<PreviewDataSource>())
}
