/*
 * Drives the local notification plugin through its bridge calls and checks what lands in the
 * Android services: notifications posted to NotificationManager, work enqueued with WorkManager
 * under tags, and ids kept in the scheduler's preferences. Each test starts the activity with
 * Phone.start, clears the scheduler singleton first and calls Phone.settle last. Notifications
 * appear only after work runs, so every check of posted notifications goes through the polling
 * shown() helper.
 */
package com.zentanex.android.notification.local

import android.app.Notification
import android.app.NotificationManager
import com.zentanex.android.MainActivity
import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.zentanex.android.Phone
import com.zentanex.android.Phone.call
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import unnamed.LocalNotificationScheduler

@RunWith(RobolectricTestRunner::class)
class WindyLocalNotificationPluginTest {

    @After
    fun settle() = Phone.settle()

    /** The scheduler is one per process; each test is a new process. */
    @Before
    fun newProcess() {
        // The third test reads instance!! straight after a bridge call, so it relies on the plugin
        // building a fresh scheduler for the current application once this is null.
        LocalNotificationScheduler.instance = null
    }

    /**
     * Polls up to 500 rounds of 10 ms of looper time plus a 10 ms real sleep, so it gives up after
     * about 5 s. It returns the first non-empty list, or an empty list, which fails the caller's
     * assertion rather than throwing here.
     */
    private fun shown(): List<Notification> {
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        // The main looper's clock keeps pace, for work that WorkManager starts after a delay.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            val shown = shadowOf(manager).allNotifications
            if (shown.isNotEmpty()) return shown
            // The real-time sleep gives threads other than the main looper time to post.
            Thread.sleep(10)
        }
        return emptyList()
    }

    /**
     * Each title is read from the EXTRA_TITLE extra and is null where a notification has none.
     */
    private fun shownTitles() = shown().map { it.extras.getString(Notification.EXTRA_TITLE) }

    /**
     * Throws a JSONException if the answer lacks "data" or "notifications".
     */
    private fun MainActivity.pending() =
        call("WindyLocalNotificationPlugin", "getPending").getJSONObject("data").getJSONArray("notifications")

    @Test
    fun scheduleShowsTheNotificationThroughItsWorker() {
        val app = Phone.start()
        // A timeInterval of 0 makes the notification due at once, within shown()'s polling window.
        val answer = app.call("WindyLocalNotificationPlugin", "schedule", """{"title":"Rain","body":"Rain at noon","timeInterval":0}""")
        assertEquals(true, answer.getBoolean("success"))
        // Comparing against a one-element list also fails if the same notification is posted
        // twice.
        assertEquals(listOf("Rain"), shownTitles())
        // The test notification is due 10 s later.
        app.call("WindyLocalNotificationPlugin", "sendTestRetentionNotification")
        // single() throws unless exactly one retention work item is still ENQUEUED.
        val test = WorkManager.getInstance(app).getWorkInfosByTag("retentionNotification").get().single { it.state == WorkInfo.State.ENQUEUED }
        assertEquals(10_000L, test.initialDelayMillis)
    }

    @Test
    fun retentionNotificationIsShownOnceAndOpensItsDeepLink() {
        val app = Phone.start()
        val registered = app.call("WindyLocalNotificationPlugin", "registerRetentionNotification",
            """{"title":"Come back","body":"Storms ahead","showAfter":1,"showUntil":3600,"deepLink":"/radar"}""")
        assertEquals("scheduled", registered.getJSONObject("data")["status"])
        // Exactly one notification must be posted; it is kept so its tap can be replayed at the
        // end.
        val notification = shown().single()
        assertEquals("Come back", notification.extras.getString(Notification.EXTRA_TITLE))
        // The worker marked it delivered, so registering again schedules nothing more.
        assertEquals("delivered", app.call("WindyLocalNotificationPlugin", "registerRetentionNotification",
            """{"title":"Again","body":"x","showAfter":0,"showUntil":3600}""").getJSONObject("data")["status"])
        // Once reset, it can be registered anew.
        app.call("WindyLocalNotificationPlugin", "resetRetentionNotification")
        // A showAfter of 3600 keeps this registration from posting again before the test ends.
        assertEquals("scheduled", app.call("WindyLocalNotificationPlugin", "registerRetentionNotification",
            """{"title":"Again","body":"x","showAfter":3600,"showUntil":7200}""").getJSONObject("data")["status"])
        // savedIntent is the Intent inside the notification's PendingIntent; starting a new
        // activity with it shows where the tap leads.
        val tap = shadowOf(notification.contentIntent).savedIntent
        // The deepLink "/radar" becomes the path on localhost, with
        // openFromRetentionNotification=true added as a query.
        assertEquals("http://localhost/radar?openFromRetentionNotification=true",
            shadowOf(Phone.start(tap).bridge.webView).lastLoadedUrl)
    }

    @Test
    fun pendingNotificationsCanBeCancelled() {
        val app = Phone.start()
        app.call("WindyLocalNotificationPlugin", "schedule", """{"title":"Later","body":"b","timeInterval":3600}""")
        // The state is the WorkInfo state's name, given as a string.
        assertEquals("ENQUEUED", app.pending().getJSONObject(0)["state"])
        // After one schedule the set holds exactly one id, which also serves as the WorkManager
        // tag queried below.
        val id = LocalNotificationScheduler.instance!!.preferences.getStringSet("pendingNotificationIds", null)!!.single()
        app.call("WindyLocalNotificationPlugin", "cancel", """{"id":"$id"}""")
        assertEquals(WorkInfo.State.CANCELLED, WorkManager.getInstance(app).getWorkInfosByTag(id).get().single().state)
        // Calling cancel without arguments answers with an error object instead of throwing.
        assertEquals("Missing id", app.call("WindyLocalNotificationPlugin", "cancel").getJSONObject("error")["message"])
        app.call("WindyLocalNotificationPlugin", "schedule", """{"title":"Later","body":"b","timeInterval":3600}""")
        app.call("WindyLocalNotificationPlugin", "cancelAll")
        // An empty list after cancelAll means cancelled work is not reported as pending.
        assertEquals(0, app.pending().length())
        // A body without a title is refused.
        assertEquals("Missing title", app.call("WindyLocalNotificationPlugin", "schedule", """{"body":"b"}""").getJSONObject("error")["message"])
        // A title alone is not enough to register a retention notification.
        assertEquals("Missing required parameters",
            app.call("WindyLocalNotificationPlugin", "registerRetentionNotification", """{"title":"t"}""").getJSONObject("error")["message"])
    }
}
