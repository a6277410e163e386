/*
 * Places flexi and hourly Glance widgets, configures them through their activities and waits for
 * their rendered texts. Texts of the form HH:MM count as hour columns and three-letter capitalised
 * words as days, so the layouts can be checked through GlanceHost text lists. The device is
 * located in Vienna before each configuration, and GlanceHost.settle runs after every test. The
 * request log confirms which model and step the client asked for.
 */
package com.ralretix.widgets.flexiwidget

import android.app.Activity
import android.appwidget.AppWidgetManager
import androidx.work.WorkInfo
import backend.Backend
import com.ralretix.widgets.GlanceHost
import com.ralretix.widgets.flexiwidget.configuration.FlexiWeatherConfigurationActivity
import com.ralretix.widgets.flexiwidget.configuration.HourlyWidgetConfigurationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FlexiWidgetsTest {

    @After
    fun settle() = GlanceHost.settle()

    /**
     * Matches the hour labels, for example "09:00".
     */
    private val time = Regex("\\d\\d:\\d\\d")

    @Before
    fun startBackend() {
        Backend.start()
    }

    /**
     * Locates the device at 48.2, 16.37 and places the widget at 250 by 180. It clicks the given
     * choices and then Save, and requires the screen to finish with RESULT_OK.
     */
    private fun placeAndConfigure(receiver: Class<*>, activityClass: Class<out Activity>, id: Int, vararg choices: String) {
        GlanceHost.locate(48.2f, 16.37f)
        GlanceHost.place(receiver, id)
        GlanceHost.size(id, 250, 180)
        val activity = GlanceHost.configure(activityClass, id)
        choices.forEach { GlanceHost.click(activity, it) }
        GlanceHost.click(activity, "Save")
        GlanceHost.waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    private fun times(id: Int) = GlanceHost.widgetTexts(id).filter { it.matches(time) }

    /**
     * Turns "14:30" into 14 * 60 + 30 = 870 minutes.
     */
    private fun minutes(text: String) = text.substring(0, 2).toInt() * 60 + text.substring(3).toInt()

    @Test
    fun flexiWidgetShowsTheForecastInTheColumnsAndRowsItsSizeHolds() {
        placeAndConfigure(FlexiWeatherWidgetReceiver::class.java, FlexiWeatherConfigurationActivity::class.java, 61, "Show the days")
        // 250 dp hold five 44 dp columns of hours, and 180 dp a row of days under them. Vienna is the
        // stand-in's place at the device's location.
        GlanceHost.waitFor { times(61).size == 5 && GlanceHost.widgetTexts(61).first() == "Vienna" }
        val texts = GlanceHost.widgetTexts(61)
        assertEquals("Vienna", texts.first())
        assertEquals(5, texts.count { it.matches(Regex("[A-Z][a-z]{2}")) })

        // At 150 by 60 only three hour columns fit and the row of days is gone.
        GlanceHost.resize(FlexiWeatherWidgetReceiver::class.java, 61, 150, 60)
        GlanceHost.waitFor { times(61).size == 3 }
        assertTrue(GlanceHost.widgetTexts(61).none { it.matches(Regex("[A-Z][a-z]{2}")) })
    }

    @Test
    fun aChosenModelAndTheDaysShowWithThePlaceNameFromTheFirstViewsAfterTheSave() {
        placeAndConfigure(FlexiWeatherWidgetReceiver::class.java, FlexiWeatherConfigurationActivity::class.java, 65, "GFS", "Show the days")
        // The first views after the save are the worker's: the saved place over the days, as the content then shows.
        GlanceHost.waitFor { times(65).isNotEmpty() }
        val texts = GlanceHost.widgetTexts(65)
        assertEquals("Vienna", texts.first())
        assertEquals(5, texts.count { it.matches(Regex("[A-Z][a-z]{2}")) })
        // Backend.start() is called again to reach its request log, which must show that the GFS
        // forecast was fetched.
        assertTrue(Backend.start().requests().any { it.contains("/forecast/point/gfs/") })
    }

    @Test
    fun hourlyWidgetShowsTheForecastOfItsLocation() {
        placeAndConfigure(HourlyWidgetReceiver::class.java, HourlyWidgetConfigurationActivity::class.java, 62, "Light")
        GlanceHost.waitFor { times(62).size == 5 }
        assertEquals("Vienna", GlanceHost.widgetTexts(62).first())
    }

    @Test
    fun oneHourStepsAreForPremiumUsersOthersSeeEveryThirdHour() {
        placeAndConfigure(FlexiWeatherWidgetReceiver::class.java, FlexiWeatherConfigurationActivity::class.java, 63, "One-hour steps")
        GlanceHost.waitFor { times(63).size == 5 }
        val shown = times(63).map { minutes(it) }
        // A non-premium user sees every third hour, so neighbouring columns are 180 minutes apart.
        // floorMod handles midnight: 23:00 then 02:00 gives 120 - 1380 = -1260, which is 180
        // modulo 1440. The request still uses step=1.
        assertEquals(180, Math.floorMod(shown[1] - shown[0], 1440))
        assertTrue(Backend.start().requests().any { it.contains("/forecast/point/mblue/") && it.contains("step=1") })
    }

    @Test
    fun withoutADeviceLocationTheUpdateFailsAndIsReported() {
        // The widget is placed with no device location and no configuration, so its immediate work
        // must fail. The failure must be reported to the backend with the reason
        // location_unavailable.
        GlanceHost.place(FlexiWeatherWidgetReceiver::class.java, 64)
        GlanceHost.broadcast(FlexiWeatherWidgetReceiver::class.java, AppWidgetManager.ACTION_APPWIDGET_UPDATE, intArrayOf(64))
        GlanceHost.waitFor { GlanceHost.work("flexi_weather_immediate_64").single().state == WorkInfo.State.FAILED }
        assertTrue(Backend.start().requests().any {
            java.net.URLDecoder.decode(it, "UTF-8").contains("widget/flexi_weather/update?status=failure&reason=location_unavailable&location=current")
        })
    }
}
