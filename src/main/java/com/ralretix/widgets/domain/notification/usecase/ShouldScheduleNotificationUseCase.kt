/*
 * Asks the repository whether a notification should be scheduled and returns that Boolean
 * unchanged, as a parameterless, non-suspending use case.
 */
package com.ralretix.widgets.domain.notification.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCaseNoParams
import com.ralretix.widgets.domain.notification.repository.NotificationRepository

class ShouldScheduleNotificationUseCase(
    private val notificationRepository: NotificationRepository
) : NonCoroutineUseCaseNoParams<Boolean>() {

    override fun doWork(params: Unit) = notificationRepository.shouldScheduleNotification()
}
