/*
 * Exposes NotificationRepository to Koin by wrapping the data-layer NotificationSource in
 * NotificationRepositoryImpl, so domain code depends only on the repository interface.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.data.notification.repository.NotificationRepositoryImpl
import com.ralretix.widgets.data.notification.source.NotificationSource
import com.ralretix.widgets.domain.notification.repository.NotificationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for type [NotificationRepository]
 */
internal object NotificationRepositoryProvider : Function2<Scope, ParametersHolder,
    NotificationRepository> {
  /**
   * NotificationSource comes from the same scope that asks for the repository, so it must be
   * defined there or in a scope that this scope links to.
   */
  override operator fun invoke(scope: Scope, parameters: ParametersHolder): NotificationRepository =
      NotificationRepositoryImpl(scope.get<NotificationSource>())
}
