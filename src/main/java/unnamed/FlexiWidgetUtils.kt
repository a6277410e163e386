package unnamed

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.ralretix.widgets.flexiwidget.FlexiWeatherWidgetReceiver
import com.ralretix.widgets.flexiwidget.HourlyWidgetReceiver
import com.ralretix.widgets.flexiwidget.worker.FlexiWidgetWorker
import com.ralretix.widgets.flexiwidget.worker.HourlyWidgetWorker
import java.util.concurrent.TimeUnit

/** The flexi widget's work: an update now and one every 30 minutes, per widget id. */
object FlexiWidgetUtils {
    fun enqueueUpdate(context: Context, appWidgetId: Int) =
        WidgetWork.enqueue(context, FlexiWidgetWorker::class.java, "flexi_weather", appWidgetId)

    fun cancelUpdate(context: Context, appWidgetId: Int) = WidgetWork.cancel(context, "flexi_weather", appWidgetId)
}

object FlexiWidgetScheduler {
    /** After a reboot or an app update, every flexi widget placed is scheduled again. */
    fun enqueueImmediateUpdate(context: Context) =
        WidgetWork.placed(context, FlexiWeatherWidgetReceiver::class.java).forEach { FlexiWidgetUtils.enqueueUpdate(context, it) }
}

/** The hourly widget's work, as FlexiWidgetUtils does it for the flexi widget. */
object WidgetUtils {
    fun enqueueHourlyUpdate(context: Context, appWidgetId: Int) =
        WidgetWork.enqueue(context, HourlyWidgetWorker::class.java, "hourly", appWidgetId)

    fun cancelHourlyUpdate(context: Context, appWidgetId: Int) = WidgetWork.cancel(context, "hourly", appWidgetId)

    /** After a reboot or an app update, every hourly widget placed is scheduled again. */
    fun enqueueImmediateUpdate(context: Context) =
        WidgetWork.placed(context, HourlyWidgetReceiver::class.java).forEach { enqueueHourlyUpdate(context, it) }
}

private object WidgetWork {
    fun enqueue(context: Context, worker: Class<out ListenableWorker>, name: String, widgetId: Int) {
        val input = workDataOf("widgetId" to widgetId)
        val workManager = WorkManager.getInstance(context)
        // REPLACE: a newer request for the same widget supersedes a pending one.
        workManager.enqueueUniqueWork(
            "${name}_immediate_$widgetId", ExistingWorkPolicy.REPLACE,
            OneTimeWorkRequest.Builder(worker).setInputData(input).addTag(name).build()
        )
        workManager.enqueueUniquePeriodicWork(
            "${name}_$widgetId", ExistingPeriodicWorkPolicy.UPDATE,
            PeriodicWorkRequest.Builder(worker, 30, TimeUnit.MINUTES)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setInputData(input).addTag(name).build()
        )
    }

    fun cancel(context: Context, name: String, widgetId: Int) {
        val workManager = WorkManager.getInstance(context)
        workManager.cancelUniqueWork("${name}_immediate_$widgetId")
        workManager.cancelUniqueWork("${name}_$widgetId")
    }

    fun placed(context: Context, receiver: Class<*>): IntArray =
        AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, receiver))
}
