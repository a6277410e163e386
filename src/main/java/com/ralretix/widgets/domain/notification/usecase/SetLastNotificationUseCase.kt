/*
 * Stores the given timestamp as the last notification time through the repository. The use case
 * yields Unit because the write produces no result.
 */
package com.ralretix.widgets.domain.notification.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCase
import com.ralretix.widgets.domain.notification.repository.NotificationRepository

class SetLastNotificationUseCase(
    private val notificationRepository: NotificationRepository
) : NonCoroutineUseCase<Unit, Long>() {

    override fun doWork(params: Long) =
        notificationRepository.setLastNotificationTimestamp(params)
}
