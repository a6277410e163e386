package com.ralretix.widgets.flexiwidget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import unnamed.ConfigObserver
import unnamed.CoroutineScopes
import unnamed.CoroutineStartMode
import unnamed.FlexiWidgetScheduler
import unnamed.FlexiWidgetUtils
import unnamed.GlanceWidget
import unnamed.GlanceWidgetReceiver
import unnamed.ResultUtils
import unnamed.WindyWidget

/**
 * Glance receiver for the flexi widget. It schedules update work per widget id and cancels that
 * work when the id is removed.
 */
class FlexiWeatherWidgetReceiver : GlanceWidgetReceiver(), ConfigObserver {

    private val dependencyLazy: Lazy<ComponentFactory> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ComponentFactory(this) }

    private val scope =
        ResultUtils.createScope(ResultUtils.createContext() + CoroutineStartMode.DEFAULT)

    private val stateUpdater = WindyWidget()

    override fun getGlanceAppWidget(): GlanceWidget {
        return stateUpdater
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        // Each removed id has its scheduled work cancelled, so no update later runs for a widget
        // that no longer exists.
        appWidgetIds.forEach { appWidgetId ->
            FlexiWidgetUtils.cancelUpdate(context, appWidgetId)
        }

        val appWidgetManager = AppWidgetManager.getInstance(context)
        // The ids being deleted are subtracted on the assumption that the manager still lists them
        // here. For example, 3 listed and 1 deleted gives 2 remaining.
        val realAppWidgetCount = appWidgetManager.getAppWidgetIds(
            ComponentName(context, FlexiWeatherWidgetReceiver::class.java)
        ).size - appWidgetIds.size

        // The deletion callback runs on the receiver's own scope, so onDeleted returns without
        // waiting for it.
        CoroutineScopes.launch(scope) {
            DeletedCallback(context).deleted(
                currentCount = realAppWidgetCount
            )
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // One update is enqueued per id. An empty array enqueues nothing.
        appWidgetIds.forEach { appWidgetId ->
            FlexiWidgetUtils.enqueueUpdate(context, appWidgetId)
        }
    }

    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle,
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)

        // Extract the widget dimensions from newOptions
        val minWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
        val maxWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH)
        val minHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)
        val maxHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // After a reboot or an app update, one immediate update is queued. That update is not tied
        // to any widget id.
        if (intent.action == Intent.ACTION_BOOT_COMPLETED ||
            intent.action == Intent.ACTION_MY_PACKAGE_REPLACED
        ) {
            FlexiWidgetScheduler.enqueueImmediateUpdate(context)
        }
    }
}
