package com.zentanex.android.notification.common

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import kotlinx.coroutines.launch
import unnamed.ChannelHelper
import unnamed.DaysNotificationFactory
import unnamed.DetailNotificationFactory

class NotificationWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {
  override fun doWork(): Result {
    // Do the work here
    val context = applicationContext

    // Both channels are created before either factory sends, so each notification finds its
    // channel already registered.
    val channelHelper = ChannelHelper(context)
    channelHelper.createChannel("DaysForecastChannelId")
    channelHelper.createChannel("DetailForecastChannelId")

    val daysFactory = DaysNotificationFactory(context)
    val detailFactory = DetailNotificationFactory(context)

    // The factories are coroutine scopes themselves
    daysFactory.launch {
      // Code to run in a coroutine
      daysFactory.sendNotification()
    }

    // The two sends run independently on the factories' own scopes; the Result below neither waits
    // for nor reflects either of them.
    detailFactory.launch {
      // Code to run in a coroutine
      detailFactory.sendNotification()
    }

    // Indicate whether the work finished successfully with the Result
    return Result.success()

  }

}
