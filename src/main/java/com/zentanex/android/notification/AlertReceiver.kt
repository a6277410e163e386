package com.zentanex.android.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.format.DateUtils
import com.ralretix.widgets.domain.notification.usecase.GetLastNotificationUseCase
import com.zentanex.android.notification.day.DaysForecastNotification
import com.zentanex.android.notification.detail.DetailForecastNotification
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AlertReceiver : BroadcastReceiver(), KoinComponent {

    private val getLastNotificationTimestamp: GetLastNotificationUseCase by inject()

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or any other action is ignored.
        if (intent?.action.equals("windyNotificationAction") && context != null) {
            val lastNotificationTimestamp = getLastNotificationTimestamp.invoke()
            // A value of -1 means no notification was shown yet, so at most one pair is shown per
            // local calendar day.
            if (lastNotificationTimestamp == -1L || !DateUtils.isToday(lastNotificationTimestamp)) {
                // The days notification saves the time once it is posted, so a day whose forecast
                // failed to load is tried again at the next alarm.
                DaysForecastNotification(context).displayNotification()
                DetailForecastNotification(context).displayNotification()
            }
        }
    }
}
