/*
 * Binds the hourly Glance widget, a single HourlyWidget instance, to the system's widget
 * broadcasts and routes all scheduling through WidgetUtils. Updates queue one hourly job per id.
 * Deletions cancel each id's job and then report the remaining count to DeletedCallback under the
 * name "hourly" on a Default-dispatcher coroutine. Boot and package-replacement broadcasts call
 * WidgetUtils.enqueueImmediateUpdate after Glance has handled the intent.
 */
package com.ralretix.widgets.flexiwidget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import com.ralretix.widgets.domain.analytics.usecase.SendAnalyticsDataUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.HourlyWidget
import unnamed.WidgetUtils

/**
 * Receiver for the hourly widget. It follows the flexi receiver's shape but schedules through the
 * hourly WidgetUtils calls.
 */
class HourlyWidgetReceiver : GlanceAppWidgetReceiver(), KoinComponent {

    /**
     * Read only inside the deletion coroutine, so the Koin lookup runs on a background thread and
     * only when a deletion happens.
     */
    private val dependencyLazy: Lazy<SendAnalyticsDataUseCase> = inject()

    /**
     * A failing analytics launch does not cancel this supervisor scope, so later deletions still
     * run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private val stateUpdater = HourlyWidget()

    override val glanceAppWidget: GlanceAppWidget
        get() = stateUpdater

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        appWidgetIds.forEach { appWidgetId ->
            WidgetUtils.cancelHourlyUpdate(context, appWidgetId)
        }

        val appWidgetManager = AppWidgetManager.getInstance(context)
        // The count is taken on the broadcast thread before the coroutine starts, e.g. 4 ids
        // listed with 2 deleted in this call gives currentCount 2.
        val realAppWidgetCount = appWidgetManager.getAppWidgetIds(
            ComponentName(context, HourlyWidgetReceiver::class.java)
        ).size - appWidgetIds.size

        scope.launch {
            DeletedCallback(context, "hourly", dependencyLazy.value).deleted(
                currentCount = realAppWidgetCount
            )
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // Boot and package replacement schedule each placed widget's updates again.
        if (intent.action == Intent.ACTION_BOOT_COMPLETED ||
            intent.action == Intent.ACTION_MY_PACKAGE_REPLACED
        ) {
            WidgetUtils.enqueueImmediateUpdate(context)
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // Each id gets its own hourly job, queued after super has let Glance process the update.
        appWidgetIds.forEach { appWidgetId ->
            WidgetUtils.enqueueHourlyUpdate(context, appWidgetId)
        }
    }
}
