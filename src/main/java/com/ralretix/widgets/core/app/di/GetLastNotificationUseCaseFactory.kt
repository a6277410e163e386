/*
 * Builds a GetLastNotificationUseCase for Koin around the NotificationRepository resolved from the
 * calling scope.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.notification.repository.NotificationRepository
import com.ralretix.widgets.domain.notification.usecase.GetLastNotificationUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetLastNotificationUseCaseFactory : Function2<Scope, ParametersHolder, GetLastNotificationUseCase> {
    /**
     * SetLastNotificationUseCaseFactory resolves the same NotificationRepository type, so the
     * getter and setter work against whatever instance the scope provides.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetLastNotificationUseCase {
        return GetLastNotificationUseCase(
            scope.get<NotificationRepository>()
        )
    }
}
