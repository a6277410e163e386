/*
 * Places a flexi, an hourly and a station Glance widget and checks each one's periodic unique work
 * as system broadcasts arrive. A widget counts as scheduled while any of its work infos is
 * unfinished. Boot and package-replaced broadcasts must schedule every placed widget again, even
 * after all work was cancelled. Deleting one widget must cancel only its own work and leave a
 * second widget of the same kind scheduled.
 */
package com.ralretix.widgets.flexiwidget

import android.appwidget.AppWidgetManager
import android.content.Intent
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.ralretix.widgets.GlanceHost
import com.ralretix.widgets.station.WeatherStationWidgetReceiver
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Glance widgets' work as the system's broadcasts drive it. */
@RunWith(RobolectricTestRunner::class)
class WidgetSchedulingTest {

    @After
    fun settle() = GlanceHost.settle()

    /**
     * Each entry is the receiver, the widget id and the name of that widget's periodic unique
     * work.
     */
    private val widgets = listOf(
        Triple(FlexiWeatherWidgetReceiver::class.java, 51, "flexi_weather_51"),
        Triple(HourlyWidgetReceiver::class.java, 52, "hourly_52"),
        Triple(WeatherStationWidgetReceiver::class.java, 53, "station_update_53")
    )

    private fun scheduled(name: String) = GlanceHost.work(name).any { !it.state.isFinished }

    @Test
    fun bootAndAppUpdateScheduleEachPlacedWidgetAgain() {
        widgets.forEach { (receiver, id, _) -> GlanceHost.place(receiver, id) }
        GlanceHost.context.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(GlanceHost.context.packageName))
        GlanceHost.waitFor { widgets.all { scheduled(it.third) } }

        // Cancelling everything first proves that the package-replaced broadcast schedules the
        // work again by itself.
        WorkManager.getInstance(GlanceHost.context).cancelAllWork().result.get()
        GlanceHost.context.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(GlanceHost.context.packageName))
        GlanceHost.waitFor { widgets.all { scheduled(it.third) } }
    }

    @Test
    fun removingAWidgetCancelsItsWorkOnly() {
        widgets.forEach { (receiver, id, name) ->
            GlanceHost.place(receiver, id)
            // A second widget with id plus 100 must keep its work after the first is deleted.
            GlanceHost.place(receiver, id + 100)
            GlanceHost.broadcast(receiver, AppWidgetManager.ACTION_APPWIDGET_UPDATE, intArrayOf(id, id + 100))
            GlanceHost.waitFor { scheduled(name) }
            GlanceHost.broadcast(receiver, AppWidgetManager.ACTION_APPWIDGET_DELETED, intArrayOf(id))
            GlanceHost.waitFor { GlanceHost.work(name).all { it.state == WorkInfo.State.CANCELLED } }
            // The name of the second widget's work swaps in its id: "flexi_weather_51" becomes
            // "flexi_weather_151".
            assertTrue(scheduled(name.replace("$id", "${id + 100}")))
        }
        // The station's immediate update is cancelled with it, unless it has already run.
        assertTrue(GlanceHost.work("station_update_immediate_53").single().state.isFinished)
    }
}
