/*
 * Places a days widget through Robolectric's AppWidgetManager shadow and reads its views back from
 * that shadow. It then starts UpdateDaysWidgetService with the intent the system would deliver.
 * The widget's location is seeded only after its own first run has failed for lack of one, so the
 * later rendering of the days can only come from the service run. A second test checks that a
 * DELETE start leaves no update running and stops the service at once.
 */
package com.ralretix.widgets

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import backend.Backend
import com.ralretix.widgets.dayswidget.UpdateDaysWidgetService
import com.ralretix.widgets.GlanceHost.waitFor
import com.zentanex.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The service-based update of a placed widget, started as the system starts a service. */
@RunWith(RobolectricTestRunner::class)
class UpdateWidgetServiceTest {

    private val app = RuntimeEnvironment.getApplication()
    private val manager = AppWidgetManager.getInstance(app)
    private val launcher = shadowOf(manager)

    /**
     * Returns null when the widget's current views have no TextView with that id.
     */
    private fun text(widgetId: Int, id: Int): String? = launcher.getViewFor(widgetId).findViewById<TextView>(id)?.text?.toString()

    @Test
    fun anUpdateIntentDrawsTheDaysOfTheWidgetsLocationAndEndsTheForegroundRun() {
        Backend.start()
        val widgetId = launcher.createWidget(ForecastAppWidget::class.java, R.layout.forecast_widget_layout_dark)
        // A minimum width of 300 sets how many days the layout fits.
        manager.updateAppWidgetOptions(widgetId, Bundle().apply { putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 300) })
        // The widget's own first run finds no location.
        waitFor { text(widgetId, R.id.tvMsg) == "Cannot load your location" }
        // The keys carry the widget id as a suffix. They must be committed before the service
        // starts so that its update reads this location.
        app.getSharedPreferences("WindyWidgets", Context.MODE_PRIVATE).edit().putInt("KEY_LOC_TYPE_FW_$widgetId", 0)
            .putString("KEY_LOC_NAME_FW_$widgetId", "Brno").putFloat("KEY_LAT_FW_$widgetId", 49.2f)
            .putFloat("KEY_LON_FW_$widgetId", 16.6f).commit()

        val update = Intent(app, UpdateDaysWidgetService::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(widgetId)).putExtra("type", "UPDATE")
        // Robolectric starts the service with flags 0 and start id 1.
        val service = Robolectric.buildService(UpdateDaysWidgetService::class.java, update).create().startCommand(0, 1).get()

        // Four days at this width, with a separator between each two.
        waitFor { launcher.getViewFor(widgetId).findViewById<ViewGroup?>(R.id.llDays)?.childCount == 7 }
        assertEquals("Brno", text(widgetId, R.id.tvLocation))
        assertTrue(text(widgetId, R.id.tvNowTemp)!!.endsWith("°"))
        // Once the update has drawn, the service must end its foreground run.
        waitFor { shadowOf(service).isForegroundStopped }
    }

    @Test
    fun aStartThatLeavesNoUpdateRunningStopsTheService() {
        val delete = Intent(app, UpdateDaysWidgetService::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(7)).putExtra("type", "DELETE")
        // Widget 7 was never placed. A DELETE starts no update, so the service stops itself during
        // the same start.
        val service = Robolectric.buildService(UpdateDaysWidgetService::class.java, delete).create().startCommand(0, 1).get()
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

}
