/*
 * Robolectric tests that drive the weather station widget through GlanceHost, with the local
 * backend started before each test. The first test calls GlanceHost.locate, then places and sizes
 * a widget and saves the configure activity with a one-hour interval. It then waits for the
 * rendered texts to hold the backend's own nearest station and hour-spaced columns, and checks
 * that the widget's update work is still scheduled. The second test skips location and
 * configuration and waits for the error text.
 */
package com.ralretix.widgets.station

import android.app.Activity
import android.appwidget.AppWidgetManager
import backend.Backend
import com.ralretix.widgets.GlanceHost
import com.ralretix.widgets.station.configuration.WeatherStationConfigureActivity
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WeatherStationWidgetTest {

    @After
    fun settle() = GlanceHost.settle()

    @Before
    fun startBackend() {
        Backend.start()
    }

    @Test
    fun configuredForMyLocationShowsTheNearestStationAtTheChosenInterval() {
        GlanceHost.locate(48.2f, 16.37f)
        val id = GlanceHost.place(WeatherStationWidgetReceiver::class.java, 41)
        GlanceHost.size(id, 250, 180)
        val activity = GlanceHost.configure(WeatherStationConfigureActivity::class.java, id)
        GlanceHost.click(activity, "1 hour")
        GlanceHost.click(activity, "Save")
        GlanceHost.waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)

        // Asks the backend directly for the list at the same coordinates given to locate; its
        // first entry is the name the widget must show.
        val nearest = JSONArray(GlanceHost.backend("/pois/weather/48.2/16.37")).getJSONObject(0)
        GlanceHost.waitFor { nearest.getString("name") in GlanceHost.widgetTexts(id) }
        // The table's columns are an hour apart, as many as fit 250 dp.
        val times = GlanceHost.widgetTexts(id).filter { it.matches(Regex("\\d\\d:\\d\\d")) }
        assertTrue(times.size >= 3)
        val minutes = times.map { it.substring(0, 2).toInt() * 60 + it.substring(3).toInt() }
        // floorMod keeps the gap positive across midnight: 23:00 followed by 00:00 gives 0 - 1380
        // = -1380, which floorMod 1440 turns into 60.
        assertEquals(60, Math.floorMod(minutes[1] - minutes[0], 1440))
        // Its periodic update stays scheduled (running or waiting for its next turn).
        assertFalse(GlanceHost.work("station_update_$id").single().state.isFinished)
    }

    @Test
    fun withoutALocationTheWidgetTellsItCanNotLoadTheStation() {
        GlanceHost.place(WeatherStationWidgetReceiver::class.java, 42)
        // Neither a configure step nor a locate call comes before this update broadcast for id 42.
        GlanceHost.broadcast(WeatherStationWidgetReceiver::class.java, AppWidgetManager.ACTION_APPWIDGET_UPDATE, intArrayOf(42))
        GlanceHost.waitFor { "Can not load station data" in GlanceHost.widgetTexts(42) }
    }
}
