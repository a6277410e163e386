/*
 * Glance receiver that hands rendering to WeatherStationWidget and forwards lifecycle events to
 * ChangedBits for each widget id. It covers updates, deletions, and restoration after boot or app
 * replacement.
 */
package com.ralretix.widgets.station

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import androidx.work.WorkManager
import unnamed.ChangedBits
import unnamed.WeatherStationWidget

class WeatherStationWidgetReceiver : GlanceAppWidgetReceiver() {

    private val delegate = WeatherStationWidget()

    override val glanceAppWidget: GlanceAppWidget = delegate

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)

        val workManager = WorkManager.getInstance(context)

        // Cancelling by unique name does nothing when no such work exists, so it can run on every
        // update.
        workManager.cancelUniqueWork("station-widget-periodic-update")

        // onEach is used only for its side effect; an empty id array makes no calls.
        appWidgetIds.onEach { ChangedBits.updateWidget(context, it) }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)

        appWidgetIds.onEach { ChangedBits.cancelWidget(context, it) }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        // Only these two system broadcasts trigger restoration; every other intent is handled by
        // the base class alone.
        if (intent.getAction() == "android.intent.action.BOOT_COMPLETED" || intent.getAction() == "android.intent.action.MY_PACKAGE_REPLACED") {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val componentName = ComponentName(context, WeatherStationWidgetReceiver::class.java)
            // Ids of every placed instance of this provider; restoration covers all of them.
            val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
            appWidgetIds.onEach { ChangedBits.restoreWidget(context, it) }
        }
    }
}
