/*
 * Shows a local notification from values passed in as WorkManager input data, then updates the
 * shared retention scheduler. doWork reads the input, and fails only when there is no title. It
 * then makes sure the channel exists and builds a tap intent that opens MainActivity, carrying the
 * optional deep link as its data URI. After posting the notification, it records the Delivered
 * status on LocalNotificationScheduler.instance. It creates that instance the same way the local
 * notification plugin does, so either can be the first to create it.
 */
package com.zentanex.android.notification.local

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.zentanex.android.R
import java.util.Objects
import java.util.UUID
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.ralretix.widgets.domain.analytics.usecase.SendAnalyticsDataUseCase
import com.zentanex.android.notification.common.BaseNotification
import unnamed.LocalNotificationScheduler
import unnamed.RetentionStatus

class NotificationWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(
        appContext,
        workerParams,
    ), KoinComponent {
    /**
     * Resolved lazily through Koin, on first access inside doWork, and handed to the scheduler as
     * its sharedStore.
     */
    private val analytics by inject<SendAnalyticsDataUseCase>()
    override fun doWork(): Result {
        // extract attributes from the input data
        val title: String?
        val body: String?
        val subtitle: String?
        val notificationId: String?
        val deeplink: String?

        val data = inputData
        run {
            title = data.getString("title")
            // A missing body becomes an empty string, so the notification can still be shown with
            // a title alone.
            body = data.getString("body") ?: ""
            subtitle = data.getString("subtitle")
            // A random ID means two notifications sent without an ID get different Android IDs and
            // do not replace each other.
            notificationId = data.getString("notificationId")
                ?: UUID.randomUUID().toString() // Generate a new ID if it's missing
            deeplink = data.getString("deeplink")
        }

        // The title is the only required input, and a missing one ends the work as failed before
        // anything is shown.
        if (title == null) {
            return Result.failure()
        }
        val context = applicationContext
        // The Android notification ID is the string's hash, so posting again with the same
        // notificationId replaces the earlier notification instead of adding a second one.
        val notificationIdInt = notificationId.hashCode()
        val channelId = "windy_retention_channel"

        // Create notification channel
        BaseNotification(context).createNotificationChannel(channelId)

        // Create an intent to handle the notification tap
        var uri: Uri? = null
        if (deeplink != null) {
            val commonUrl = "https://www.forecast.example"
            // The deep link is appended to the fixed base as-is, with no separator added.
            val fullUrl = commonUrl + deeplink
            uri = Uri.parse(fullUrl)
        }
        // The ACTION_MAIN given to the constructor is replaced by ACTION_VIEW straight away. The
        // explicit component sends the tap to MainActivity alone, whatever the URI is.
        val intent = Intent(Intent.ACTION_MAIN).apply {
            action = Intent.ACTION_VIEW
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION)
            component =
                ComponentName("com.zentanex.android", "com.zentanex.android.MainActivity")
            // The extra tells MainActivity that it was opened from this notification. When there
            // is no deep link, the data is set to null.
            putExtra("openFromRetentionNotification", true)
            // Set the Deep Link URI as data
            setData(uri)
        }
        // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions.
        // FLAG_UPDATE_CURRENT replaces the extras of a matching existing PendingIntent.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Build and send the notification
        val builder = NotificationCompat.Builder(context, channelId).apply {
            setSmallIcon(R.drawable.notification_icon)
            setContentTitle(title)
            setContentText(body)
            // BigTextStyle lets the full body show when the notification is expanded, while
            // setContentText gives the one-line collapsed text.
            setStyle(NotificationCompat.BigTextStyle().bigText(body))
            setPriority(NotificationCompat.PRIORITY_HIGH)
            setContentIntent(pendingIntent)
            setAutoCancel(true)
            // The sub-text is set only when a subtitle was supplied.
            subtitle?.let {
                setSubText(it)
            }
        }

        // The safe cast turns a missing service into null, and the notify call below is then
        // skipped without any error.
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager


        // Any exception from posting the notification or from the scheduler is printed and
        // swallowed, so the work still reports success.
        try {
            // Send notification
            notificationManager?.notify(notificationIdInt, builder.build())

            // Initialize the shared scheduler instance
            LocalNotificationScheduler.sharedStore = analytics
            // The scheduler is created once and stored in a static field, after sharedStore is
            // set, so later readers share one instance.
            if (LocalNotificationScheduler.instance == null) {
                LocalNotificationScheduler.instance =
                    LocalNotificationScheduler(Objects.requireNonNull(context.applicationContext))
            }
            val scheduler = LocalNotificationScheduler.instance
                ?: throw IllegalStateException("Must call initialize() first")
            // The status is marked Delivered only after notify has returned without throwing.
            scheduler.setNotificationStatus(RetentionStatus.Delivered)
            val nextScheduler = LocalNotificationScheduler.instance
                ?: throw IllegalStateException("Must call initialize() first")
            nextScheduler.sendRetentionNotification()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return Result.success()
    }
}
