package com.zentanex.android.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.format.DateUtils
import com.ralretix.widgets.domain.notification.usecase.GetLastNotificationUseCase
import com.ralretix.widgets.domain.notification.usecase.SetLastNotificationUseCase
import com.zentanex.android.notification.day.DaysForecastNotification
import com.zentanex.android.notification.detail.DetailForecastNotification
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AlertReceiver : BroadcastReceiver(), KoinComponent {

    private val getLastNotificationTimestamp: GetLastNotificationUseCase by inject()
    private val setLastNotificationTimestamp: SetLastNotificationUseCase by inject()

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or any other action is ignored.
        if (intent?.action.equals("windyNotificationAction") && context != null) {
            val lastNotificationTimestamp = getLastNotificationTimestamp.invoke()
            // A value of -1 means no notification was shown yet, so at most one pair is shown per
            // local calendar day.
            if (lastNotificationTimestamp == -1L || !DateUtils.isToday(lastNotificationTimestamp)) {
                DaysForecastNotification(context).displayNotification()
                DetailForecastNotification(context).displayNotification()

                // The time is saved only after both notifications are shown.
                setLastNotificationTimestamp.invoke(System.currentTimeMillis())
            }
        }
    }
}
