/*
 * Gives Koin a WebcamUrlRepository backed by WebcamUrlRepositoryImpl, which wraps the
 * WebcamUrlSource taken from the calling scope.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.data.webcams.repository.WebcamUrlRepositoryImpl
import com.ralretix.widgets.data.webcams.source.WebcamUrlSource
import com.ralretix.widgets.domain.webcams.repository.WebcamUrlRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for type [WebcamUrlRepository]
 */
internal object WebcamUrlRepositoryProvider : Function2<Scope, ParametersHolder,
    WebcamUrlRepository> {
  /**
   * WebcamUrlSource must be resolvable from this scope before the repository can exist; the
   * instance is created when the definition is invoked.
   */
  override operator fun invoke(scope: Scope, parameters: ParametersHolder): WebcamUrlRepository =
      WebcamUrlRepositoryImpl(scope.get<WebcamUrlSource>())
}
