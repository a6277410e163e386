/*
 * Supplies Koin with a DevRepository, backed by DevRepositoryImpl, that wraps the DevSource found
 * in the calling scope.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.data.dev.repository.DevRepositoryImpl
import com.ralretix.widgets.data.dev.source.DevSource
import com.ralretix.widgets.domain.dev.repository.DevRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for type [DevRepository]
 */
internal object DevRepositoryProvider : Function2<Scope, ParametersHolder, DevRepository> {
  /**
   * Each call constructs a new DevRepositoryImpl around the DevSource that the scope resolves; the
   * call fails if the scope has no DevSource definition.
   */
  override operator fun invoke(scope: Scope, parameters: ParametersHolder): DevRepository =
      DevRepositoryImpl(scope.get<DevSource>())
}
