package com.ralretix.widgets.utils

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.res.Configuration

/**
 * A placed widget's size in dp for the current orientation: launchers report the portrait width as
 * the minimum width and the portrait height as the maximum height.
 */
object WidgetSize {
    @JvmStatic
    fun getWidth(widgetManager: AppWidgetManager, context: Context, widgetId: Int): Int =
        widgetManager.getAppWidgetOptions(widgetId).getInt(
            if (isPortrait(context)) AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH
            else AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH
        )

    @JvmStatic
    fun getHeight(widgetManager: AppWidgetManager, context: Context, widgetId: Int): Int =
        widgetManager.getAppWidgetOptions(widgetId).getInt(
            if (isPortrait(context)) AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT
            else AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT
        )

    private fun isPortrait(context: Context) =
        context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
}
