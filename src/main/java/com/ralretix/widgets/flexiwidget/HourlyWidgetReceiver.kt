package com.ralretix.widgets.flexiwidget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import unnamed.ConfigObserver
import unnamed.CoroutineScopes
import unnamed.CoroutineStartMode
import unnamed.DefaultsHolder
import unnamed.GlanceWidget
import unnamed.GlanceWidgetReceiver
import unnamed.ResultUtils
import unnamed.WeatherFetcher
import unnamed.WidgetUtils

/**
 * Receiver for the hourly widget. It follows the flexi receiver's shape but schedules through the
 * hourly WidgetUtils calls and WeatherFetcher.
 */
class HourlyWidgetReceiver : GlanceWidgetReceiver(), ConfigObserver {

    private val dependencyLazy: Lazy<ComponentFactory> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ComponentFactory(this) }

    private val scope = ResultUtils.createScope(ResultUtils.createContext() + CoroutineStartMode.DEFAULT)

    private val stateUpdater = DefaultsHolder()

    override fun getGlanceAppWidget(): GlanceWidget {
        return stateUpdater
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        appWidgetIds.forEach { appWidgetId ->
            WidgetUtils.cancelHourlyUpdate(context, appWidgetId)
        }

        val appWidgetManager = AppWidgetManager.getInstance(context)
        // The remaining count leaves out the ids being deleted. For example, 4 listed and 2
        // deleted gives 2.
        val realAppWidgetCount = appWidgetManager.getAppWidgetIds(
            ComponentName(context, HourlyWidgetReceiver::class.java)
        ).size - appWidgetIds.size

        // The count is computed before launching, so the coroutine only receives a plain number
        // and never queries the manager itself.
        CoroutineScopes.launch(scope) {
            DeletedCallback(context).deleted(
                currentCount = realAppWidgetCount
            )
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // Boot and package replacement trigger one immediate update through WeatherFetcher, rather
        // than one update per id.
        if (intent.action == Intent.ACTION_BOOT_COMPLETED ||
            intent.action == Intent.ACTION_MY_PACKAGE_REPLACED
        ) {
            WeatherFetcher.enqueueImmediateUpdate(context)
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        appWidgetIds.forEach { appWidgetId ->
            WidgetUtils.enqueueHourlyUpdate(context, appWidgetId)
        }
    }
}
