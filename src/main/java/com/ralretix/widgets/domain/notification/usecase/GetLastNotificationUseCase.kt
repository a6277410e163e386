/*
 * Reads the stored last-notification timestamp through the repository as a parameterless,
 * non-suspending use case. SetLastNotificationUseCase writes this same value.
 */
package com.ralretix.widgets.domain.notification.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCaseNoParams
import com.ralretix.widgets.domain.notification.repository.NotificationRepository

class GetLastNotificationUseCase(
    private val notificationRepository: NotificationRepository
) : NonCoroutineUseCaseNoParams<Long>() {

    override fun doWork(params: Unit) = notificationRepository.getLastNotificationTimestamp()
}
