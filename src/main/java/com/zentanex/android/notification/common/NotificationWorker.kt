package com.zentanex.android.notification.common

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import kotlinx.coroutines.launch
import com.zentanex.android.notification.day.DaysForecastNotification
import com.zentanex.android.notification.detail.DetailForecastNotification

class NotificationWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {
  override fun doWork(): Result {
    // Do the work here
    val context = applicationContext

    // Both channels are created before either factory sends, so each notification finds its
    // channel already registered.
    val channelHelper = BaseNotification(context)
    channelHelper.createNotificationChannel("DaysForecastChannelId")
    channelHelper.createNotificationChannel("DetailForecastChannelId")

    val daysFactory = DaysForecastNotification(context)
    val detailFactory = DetailForecastNotification(context)

    // The factories are coroutine scopes themselves
    daysFactory.launch {
      // Code to run in a coroutine
      daysFactory.displayNotification()
    }

    // The two sends run independently on the factories' own scopes; the Result below neither waits
    // for nor reflects either of them.
    detailFactory.launch {
      // Code to run in a coroutine
      detailFactory.displayNotification()
    }

    // Indicate whether the work finished successfully with the Result
    return Result.success()

  }

}
