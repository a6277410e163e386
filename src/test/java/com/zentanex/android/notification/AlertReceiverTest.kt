/*
 * Tests the daily forecast notifications. Starting the phone app with daily notifications turned
 * on in shared preferences schedules a repeating alarm, and broadcasting the alarm's intent may
 * post the days and detail notifications. shown polls the main looper until enough notifications
 * exist or about ten seconds pass, then returns what was posted, so a smaller count can be
 * asserted after the wait. Backend.start runs before each test.
 */
package com.zentanex.android.notification

import android.Manifest
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.View
import backend.Backend
import com.ralretix.widgets.domain.geo.usecase.SaveLocationUseCase
import com.zentanex.android.Phone
import com.zentanex.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AlertReceiverTest {

    @After
    fun settle() = Phone.settle()

    /**
     * The same Robolectric application is used throughout, so the preferences and shadows set on
     * it here are what Phone.start sees.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() {
        Backend.start()
    }

    /**
     * Returns as soon as count notifications are posted; otherwise it returns whatever is there
     * after 1000 rounds of 10 ms, which lets callers assert fewer than they waited for.
     */
    private fun shown(count: Int): List<Notification> {
        val manager = app.getSystemService(NotificationManager::class.java)
        repeat(1000) {
            // Idling runs the main-thread tasks queued since the last round before the
            // notifications are counted.
            shadowOf(Looper.getMainLooper()).idle()
            if (shadowOf(manager).allNotifications.size >= count) return shadowOf(manager).allNotifications
            Thread.sleep(10)
        }
        return shadowOf(manager).allNotifications
    }

    @Test
    fun theDailyAlarmPostsTheDaysAndDetailNotificationsOnceADay() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The values are stored as the strings the app reads from this preference file;
        // gpsLocation gives the forecast a location, Brno at 49.2, 16.6.
        app.getSharedPreferences("group.com.windytv.ios", Context.MODE_PRIVATE).edit()
            .putString("showDailyNotifications", "true")
            .putString("gpsLocation", """{"latitude":49.2,"longitude":16.6,"timestamp":7,"locationName":"Brno","type":"gps"}""")
            .commit()
        Phone.start()
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)
        // The pending intent's saved intent is the broadcast the alarm would send, so sending it
        // has the same effect as the alarm firing.
        val wake = shadowOf(alarm.operation).savedIntent
        app.sendBroadcast(wake)
        val notifications = shown(2)
        assertEquals(setOf("DaysForecastChannelId", "DetailForecastChannelId"), notifications.map { it.channelId }.toSet())
        // A second alarm the same day posts nothing more.
        app.sendBroadcast(wake)
        // The sleep gives a third notification time to appear; shown(3) then waits its full time
        // and returns only the two.
        Thread.sleep(500)
        assertEquals(2, shown(3).size)

        // A tap on the days notification opens the app on its location's page.
        val days = notifications.single { it.channelId == "DaysForecastChannelId" }
        // The remote views are inflated so the container can be clicked, which fires the intent
        // checked below.
        days.bigContentView.apply(app, null).findViewById<View>(R.id.days_notification_container).performClick()
        val tap = shadowOf(app).nextStartedActivity
        // Coordinates are written with three decimals, so 49.2 becomes 49.200.
        assertEquals("http://localhost/49.200/16.600?ecmwf,49.200,16.600&openFromNotification=true&notificationType=daysNotification",
            shadowOf(Phone.start(tap).bridge.webView).lastLoadedUrl)
    }

    @Test
    fun anAlarmWhoseForecastFailsToLoadLeavesTheDayToTheNextAlarm() {
        // The system's clock reads the same day as the app's.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        app.getSharedPreferences("group.com.windytv.ios", Context.MODE_PRIVATE).edit().putString("showDailyNotifications", "true").commit()
        Phone.start()
        val wake = shadowOf(shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!.operation).savedIntent
        // With no known location there is no forecast, and nothing is posted.
        app.sendBroadcast(wake)
        assertEquals(0, shown(1).size)
        // Saving a location through the use case gives the next alarm a forecast to load. The same
        // day's alarm then posts both notifications, because the failed run did not mark the day.
        GlobalContext.get().get<SaveLocationUseCase>()(SaveLocationUseCase.Params(49.2f, 16.6f, "Brno", "gps", 7L))
        app.sendBroadcast(wake)
        assertEquals(2, shown(2).size)
    }

    @Test
    fun withoutTheDailyNotificationsNoAlarmIsSet() {
        Phone.start()
        // Without the showDailyNotifications preference, starting the app schedules no alarm.
        assertNull(shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm)
    }
}
