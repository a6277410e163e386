/*
 * Supplies UserRepository by wrapping the scope's UserSource in UserRepositoryImpl, so the domain
 * layer sees only the repository interface.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.data.user.repository.UserRepositoryImpl
import com.ralretix.widgets.data.user.source.UserSource
import com.ralretix.widgets.domain.user.repository.UserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for type [UserRepository]
 */
internal object UserRepositoryProvider : Function2<Scope, ParametersHolder, UserRepository> {
  /**
   * The call fails with a Koin exception when the scope has no UserSource definition; otherwise it
   * returns a new UserRepositoryImpl.
   */
  override operator fun invoke(scope: Scope, parameters: ParametersHolder): UserRepository =
      UserRepositoryImpl(scope.get<UserSource>())
}
