/*
 * Builds a SetLastNotificationUseCase for Koin, using the NotificationRepository resolved from the
 * calling scope.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.notification.repository.NotificationRepository
import com.ralretix.widgets.domain.notification.usecase.SetLastNotificationUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SetLastNotificationUseCaseFactory : Function2<Scope, ParametersHolder, SetLastNotificationUseCase> {
    /**
     * This resolves the same repository type as GetLastNotificationUseCaseFactory, so values
     * written here go through the instance the scope hands to both.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SetLastNotificationUseCase {
        return SetLastNotificationUseCase(
            scope.get<NotificationRepository>()
        )
    }
}
