package com.zentanex.android.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import com.ralretix.widgets.DetailWidget
import com.ralretix.widgets.ForecastAppWidget
import com.ralretix.widgets.RadarWidget
import com.ralretix.widgets.SatelliteWidget
import com.ralretix.widgets.WebcamWidget

/**
 * Uses the Context only to reach AppWidgetManager and build provider ComponentNames.
 */
class WidgetManager(private val context: Context) {

    // True when at least one of the app's widgets is placed on the home screen.
    fun isWidgetInstalled(): Boolean {
        val manager = AppWidgetManager.getInstance(context)
        val provider1 =
            ComponentName(context, ForecastAppWidget::class.java)
        val provider2 =
            ComponentName(context, DetailWidget::class.java)
        val provider3 =
            ComponentName(context, RadarWidget::class.java)
        val provider4 =
            ComponentName(context, SatelliteWidget::class.java)
        val provider5 =
            ComponentName(context, WebcamWidget::class.java)
        val ids1 = manager.getAppWidgetIds(provider1)
        val ids3 = manager.getAppWidgetIds(provider3)
        val ids4 = manager.getAppWidgetIds(provider4)
        val ids5 = manager.getAppWidgetIds(provider5)
        val ids2 = manager.getAppWidgetIds(provider2)
        // Any one provider with a placed widget is enough to return true, so the order of these
        // checks does not change the result.
        if (ids1.isEmpty() && ids3.isEmpty() && ids4.isEmpty() && ids5.isEmpty() && ids2.isEmpty()) return false
        return true
    }
}
