/*
 * Connects the flexi weather Glance widget to the system's widget broadcasts. One
 * FlexiWeatherWidget instance supplies the content, and FlexiWidgetUtils queues updates and
 * cancels them per widget id. Boot and package-replacement broadcasts go to FlexiWidgetScheduler.
 * On deletion, each id's work is cancelled first. The remaining count is then computed on the
 * broadcast thread and passed, with the injected analytics use case, to DeletedCallback on a
 * background coroutine.
 */
package com.ralretix.widgets.flexiwidget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import com.ralretix.widgets.domain.analytics.usecase.SendAnalyticsDataUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.FlexiWidgetScheduler
import unnamed.FlexiWidgetUtils
import unnamed.FlexiWeatherWidget

class FlexiWeatherWidgetReceiver : GlanceAppWidgetReceiver(), KoinComponent {

    /**
     * Koin resolves this only on the first .value read, which happens inside the deletion
     * coroutine, so a receiver that never handles a deletion never resolves it.
     */
    private val dependencyLazy: Lazy<SendAnalyticsDataUseCase> = inject()

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later deletions can
     * still launch, and Dispatchers.Default keeps the analytics call off the broadcast thread.
     */
    private val scope =
        CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private val stateUpdater = FlexiWeatherWidget()

    override val glanceAppWidget: GlanceAppWidget
        get() = stateUpdater

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        appWidgetIds.forEach { appWidgetId ->
            FlexiWidgetUtils.cancelUpdate(context, appWidgetId)
        }

        val appWidgetManager = AppWidgetManager.getInstance(context)
        // Subtracts the ids in this call from the ids the manager lists, e.g. 3 listed and 1 being
        // deleted gives 2 as currentCount.
        val realAppWidgetCount = appWidgetManager.getAppWidgetIds(
            ComponentName(context, FlexiWeatherWidgetReceiver::class.java)
        ).size - appWidgetIds.size

        scope.launch {
            DeletedCallback(context, "flexi_weather", dependencyLazy.value).deleted(
                currentCount = realAppWidgetCount
            )
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // Glance's own handling runs in super first, then each id gets its own queued update.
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
        // After a reboot or an app update, each placed widget's updates are scheduled again.
        if (intent.action == Intent.ACTION_BOOT_COMPLETED ||
            intent.action == Intent.ACTION_MY_PACKAGE_REPLACED
        ) {
            FlexiWidgetScheduler.enqueueImmediateUpdate(context)
        }
    }
}
