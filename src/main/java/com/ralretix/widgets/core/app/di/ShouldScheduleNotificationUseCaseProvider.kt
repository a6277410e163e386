/*
 * Creates a ShouldScheduleNotificationUseCase from the NotificationRepository in the scope; that
 * repository is in turn built by a Koin definition such as NotificationRepositoryProvider.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.notification.repository.NotificationRepository
import com.ralretix.widgets.domain.notification.usecase.ShouldScheduleNotificationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for type [ShouldScheduleNotificationUseCase]
 */
internal object ShouldScheduleNotificationUseCaseProvider :
    Function2<Scope, ParametersHolder, ShouldScheduleNotificationUseCase> {
  /**
   * Resolving NotificationRepository here triggers its own definition, which needs a
   * NotificationSource, so the whole chain must be resolvable from this scope.
   */
  override operator fun invoke(
    scope: Scope,
    parameters: ParametersHolder,
  ): ShouldScheduleNotificationUseCase = ShouldScheduleNotificationUseCase(
    scope.get<NotificationRepository>()
  )
}
