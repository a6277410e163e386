/*
 * Exposes local and retention notification control to the Capacitor web layer through a single
 * LocalNotificationScheduler. load sets the scheduler's analytics store and creates or reuses the
 * static instance. Each plugin method after that works through localNotificationDelegate. Pending
 * notifications are tracked as IDs in the scheduler's preferences under "pendingNotificationIds".
 * Those same IDs are the WorkManager tags that cancelAll cancels and getPending looks up.
 * Retention notification content is stored in the same preferences and guarded by the scheduler's
 * RetentionStatus, so registering again has no effect until resetRetentionNotification sets the
 * status back to NotStarted.
 */
package com.zentanex.android.notification.local

import android.util.Log
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.getcapacitor.JSArray
import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.ralretix.widgets.domain.analytics.usecase.SendAnalyticsDataUseCase
import unnamed.LocalNotificationScheduler
import unnamed.RetentionStatus

@CapacitorPlugin(name = "WindyLocalNotificationPlugin")
class WindyLocalNotificationPlugin : Plugin(), KoinComponent {

    /**
     * Injected lazily through Koin and first read in load, where it becomes the scheduler's
     * sharedStore.
     */
    private val sendAnalytics by inject<SendAnalyticsDataUseCase>()
    /**
     * Assigned in load, which Capacitor calls before any plugin method, so each method below
     * depends on load having run.
     */
    lateinit var localNotificationDelegate: LocalNotificationScheduler

    override fun load() {
        super.load()

        // Initialize the shared scheduler instance
        LocalNotificationScheduler.sharedStore = sendAnalytics
        if (LocalNotificationScheduler.instance == null) {
            LocalNotificationScheduler.instance =
                LocalNotificationScheduler(Objects.requireNonNull(context.applicationContext))
        }
        // Right after the null check this is the instance just created or an existing one.
        localNotificationDelegate = LocalNotificationScheduler.instance
            ?: error("Must call initialize() first")
    }

    @PluginMethod
    fun schedule(call: PluginCall) {
        // Title, body and timeInterval are required, and subtitle is optional. The checks run in
        // that order, so only the first missing field is reported in the rejection.
        val title = call.getString("title")
        val body = call.getString("body")
        val subtitle = call.getString("subtitle")
        val timeInterval = call.getDouble("timeInterval")

        if (title == null) {
            call.reject("Missing title")
            return
        }

        if (body == null) {
            call.reject("Missing body")
            return
        }

        if (timeInterval == null) {
            call.reject("Missing timeInterval")
            return
        }

        // The trailing argument is passed as null here.
        localNotificationDelegate.scheduleNotification(title, body, subtitle, timeInterval, null)
        call.resolve()
    }


    @PluginMethod
    fun cancel(call: PluginCall) {
        val id = call.getString("id")
        if (id == null) {
            call.reject("Missing id")
            return
        }

        // The id is passed unchanged to the scheduler.
        localNotificationDelegate.removePendingNotification(id)

        call.resolve()
    }


    @PluginMethod
    fun cancelAll(call: PluginCall) {
        // This flow reads, cancels and clears the stored IDs directly, without going through
        // removePendingNotification.
        val preferences = localNotificationDelegate.preferences

        // Retrieve all pending notification IDs
        val perferenceSet = preferences.getStringSet("pendingNotificationIds", mutableSetOf()) ?: mutableSetOf()
        // A copy is taken because the set returned by getStringSet must not be modified in place.
        val pendingNotificationIds = perferenceSet.toMutableSet()

        // Iterate through the set and remove each notification
        for (notificationId in pendingNotificationIds) {
            // Each stored ID is used as a WorkManager tag, so all work carrying that tag is
            // cancelled.
            localNotificationDelegate.workManager.cancelAllWorkByTag(notificationId)
        }

        // Clear the set of pending notifications in the preferences
        preferences.edit()
            .putStringSet("pendingNotificationIds", emptySet())
            .apply()

        call.resolve()
    }

    @PluginMethod
    fun getPending(call: PluginCall) {
        // This runs on a background dispatcher because Future.get below blocks. The call is
        // therefore resolved later, from that coroutine, not before this method returns.
        CoroutineScope(Dispatchers.Default).launch {
            var ids = mutableSetOf<JSObject>()
            // Retrieve all pending notification IDs
            val perferenceSet = localNotificationDelegate.preferences.getStringSet("pendingNotificationIds", mutableSetOf()) ?: mutableSetOf()
            val pendingNotificationIds = perferenceSet.toMutableSet()

            var workInfos = mutableListOf<WorkInfo>()

            try {
                // Iterate through the set and retrieve work info
                for (notificationId in pendingNotificationIds.toList()) {
                    val workInfo = withContext(Dispatchers.Default) {
                        // Only the first WorkInfo per tag is reported, and tags with no work are
                        // skipped.
                        val workInfo = WorkManager.getInstance(context).getWorkInfosByTag(notificationId).get()
                        return@withContext workInfo.firstOrNull()
                    }

                    if (workInfo != null) {
                        workInfos.add(workInfo)
                    }
                }
            } catch (e: Exception) {
                // An exception stops the loop but not the reply, so the call resolves with
                // whatever was collected before the error.
                Log.e("getPending", "Error retrieving work info: ${e.message}")
            }

            // Map work info to JSObject
            ids = workInfos.map { workInfo: WorkInfo ->
                JSObject().apply {
                    put("id", workInfo.id)
                    put("state", workInfo.state.name)
                }
            }.toMutableSet()

            // Resolve the call
            call.resolve(JSObject().apply {
                put("notifications", JSArray(ids.toList()))
            })
        }
    }

    @PluginMethod
    fun registerRetentionNotification(call: PluginCall) {
        val title = call.getString("title")
        val body = call.getString("body")
        val showAfter = call.getDouble("showAfter")
        val showUntil = call.getDouble("showUntil")
        val subtitle = call.getString("subtitle")
        // A missing marketingId falls back to "default", and subtitle and deepLink may be null.
        val marketingId = call.getString("marketingId") ?: "default"
        val deepLink = call.getString("deepLink")

        // All four values must be present, but a single rejection message covers every missing
        // one.
        if (title == null || body == null || showAfter == null || showUntil == null) {
            call.reject("Missing required parameters")
            return
        }

        val newStatus: RetentionStatus

        val preferences = localNotificationDelegate.preferences
        // Check if the notification is already scheduled or delivered
        if (localNotificationDelegate.getNotificationStatus() != RetentionStatus.NotStarted) {
            Log.i("registerRetentionNotification", "Retention notification already scheduled: ${localNotificationDelegate.getNotificationStatus()}")
            newStatus = localNotificationDelegate.getNotificationStatus()
        } else {
            // Save the new notification data
            preferences.edit()
                .putString("notificationTitle", title)
                .apply()
            preferences.edit()
                .putString("notificationBody", body)
                .apply()
            preferences.edit()
                .putString("notificationSubtitle", subtitle)
                .apply()
            preferences.edit()
                .putString("deeplink", deepLink)
                .apply()
            // The doubles are truncated to Long, so a showAfter of 3.9 is stored as 3.
            preferences.edit()
                .putLong("notificationRetentionInterval", showAfter.toLong())
                .apply()
            preferences.edit()
                .putLong("notificationMaxRetentionPeriod", showUntil.toLong())
                .apply()
            preferences.edit()
                .putString("retentionMarketingId", marketingId)
                .apply()

            // Update status to scheduled
            newStatus = localNotificationDelegate.updateRetentionStatus(true)
            // The status returned by updateRetentionStatus(true) is the value reported to the
            // caller.
            Log.i("registerRetentionNotification", "Retention notification scheduled: $newStatus")
        }


        // Schedule notification
        val result = JSObject().apply {
            // The response has the form { status: newStatus }, with the RetentionStatus object put
            // in directly.
            put("status", newStatus)
        }
        call.resolve(result)
    }

    @PluginMethod
    fun resetRetentionNotification(call: PluginCall) {
        // Get the preferences from the localNotificationDelegate instance
        val preferences = localNotificationDelegate.preferences

        // Remove specific keys related to retention notifications
        preferences.edit()
            .remove("firstRunDate")
            .remove("notificationTitle")
            .remove("notificationBody")
            .remove("notificationSubtitle")
            .remove("notificationRetentionInterval")
            .remove("notificationMaxRetentionPeriod")
            .remove("sheaduledToDate")
            .remove("notificationStatus")
            .remove("pendingNotificationIds")
            .commit()

        // commit writes the removals synchronously before this edit runs. Putting a null string
        // removes the key.
        preferences.edit()
            .putString("notificationSubtitle", null)
            .apply()

        // Update the notification status to 'NotStarted'
        localNotificationDelegate.setNotificationStatus(RetentionStatus.NotStarted)

        Log.i("resetRetentionNotification", "RetentionNotification data has been reset.")

        // Cancel any scheduled notifications with the retention tag
        localNotificationDelegate.removePendingNotification(localNotificationDelegate.retentionTag)

        // Resolve the call to indicate success
        call.resolve()
    }


    @PluginMethod
    fun sendTestRetentionNotification(call: PluginCall) {
        // Uses fixed test texts, an interval of 10.0 and a null last argument, the same form of
        // call as schedule.
        localNotificationDelegate.scheduleNotification(
            "App Test",
            "Test of local notification",
            "Subtitle",
            10.0,
            null,
        )

        call.resolve()
    }

}
