/*
 * Answers whether the app has any home screen widget placed by asking AppWidgetManager for the
 * widget IDs held by each of four widget provider classes. The result is true when any provider
 * has at least one ID. It is false when all four ID arrays are empty or when the lookup throws
 * IllegalStateException.
 */
package com.ralretix.widgets.common.manager

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context

import com.ralretix.widgets.DetailWidget
import com.ralretix.widgets.ForecastAppWidget
import com.ralretix.widgets.RadarWidget
import com.ralretix.widgets.WebcamWidget

class WidgetManager(private val context: Context) {

    /**
     * Check if widget installed.
     *
     * @return true if installed, false otherwise
     */
    fun isWidgetInstalled(): Boolean {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val forecastComponentName =
            ComponentName(context, ForecastAppWidget::class.java)
        val radarComponentName =
            ComponentName(context, RadarWidget::class.java)
        val detailComponentName =
            ComponentName(context, DetailWidget::class.java)
        val webcamComponentName =
            ComponentName(context, WebcamWidget::class.java)
        var result: Boolean
        try {
            val forecastIds = appWidgetManager.getAppWidgetIds(forecastComponentName)
            val radarIds = appWidgetManager.getAppWidgetIds(radarComponentName)
            val detailIds = appWidgetManager.getAppWidgetIds(detailComponentName)
            val webcamIds = appWidgetManager.getAppWidgetIds(webcamComponentName)
            // One widget of any single kind makes the negated all-empty check true.
            result = !(
                forecastIds.isEmpty() &&
                    radarIds.isEmpty() &&
                    detailIds.isEmpty() &&
                    webcamIds.isEmpty()
                )
        } catch (e: IllegalStateException) {
            // A failed lookup is reported as no widget installed, so callers cannot tell it apart
            // from a truly empty result.
            result = false
        }
        return result
    }
}
