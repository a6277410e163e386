/*
 * Reports whether any of five widget providers has a placed instance by asking the system
 * AppWidgetManager for each provider's widget IDs.
 */
package com.zentanex.android.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import com.ralretix.widgets.DetailWidget
import com.ralretix.widgets.ForecastAppWidget
import com.ralretix.widgets.RadarWidget
import com.ralretix.widgets.SatelliteWidget
import com.ralretix.widgets.WebcamWidget

class WidgetManager(private val context: Context) {

    // True when at least one of the app's widgets is placed on the home screen.
    fun isWidgetInstalled(): Boolean {
        val manager = AppWidgetManager.getInstance(context)
        // Each ComponentName pairs this app's package with one provider class, which is how
        // AppWidgetManager identifies that provider.
        val daysProvider =
            ComponentName(context, ForecastAppWidget::class.java)
        val detailProvider =
            ComponentName(context, DetailWidget::class.java)
        val radarProvider =
            ComponentName(context, RadarWidget::class.java)
        val satelliteProvider =
            ComponentName(context, SatelliteWidget::class.java)
        val webcamProvider =
            ComponentName(context, WebcamWidget::class.java)
        // Each call returns the IDs of that provider's placed widgets, and all five are fetched
        // before any check.
        val daysIds = manager.getAppWidgetIds(daysProvider)
        val radarIds = manager.getAppWidgetIds(radarProvider)
        val satelliteIds = manager.getAppWidgetIds(satelliteProvider)
        val webcamIds = manager.getAppWidgetIds(webcamProvider)
        val detailIds = manager.getAppWidgetIds(detailProvider)
        // Yields false only when all five arrays are empty; one radar widget alone gives true.
        if (daysIds.isEmpty() && radarIds.isEmpty() && satelliteIds.isEmpty() && webcamIds.isEmpty() && detailIds.isEmpty()) return false
        return true
    }
}
