package unnamed

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.ralretix.widgets.station.worker.WeatherStationWidgetWorker
import java.util.concurrent.TimeUnit

/** Schedules the station widget's work: one immediate update and one periodic update per widget id. */
object ChangedBits {

    fun updateWidget(context: Context, widgetId: Int) {
        scheduleImmediateUpdate(context, widgetId)
        schedulePeriodicUpdate(context, widgetId)
    }

    fun restoreWidget(context: Context, widgetId: Int) {
        schedulePeriodicUpdate(context, widgetId)
    }

    fun cancelWidget(context: Context, widgetId: Int) {
        val workManager = WorkManager.getInstance(context)
        workManager.cancelUniqueWork("station_update_$widgetId")
        workManager.cancelUniqueWork("station_update_immediate_$widgetId")
    }

    fun scheduleImmediateUpdate(context: Context, widgetId: Int) {
        // The request is expedited; when the expedited quota is used up it runs as ordinary work.
        val request = OneTimeWorkRequestBuilder<WeatherStationWidgetWorker>()
            .setInputData(workDataOf("widgetId" to widgetId))
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .addTag("station_update_immediate_$widgetId")
            .build()
        // REPLACE swaps out a pending immediate update of the same widget instead of queueing a second one.
        WorkManager.getInstance(context)
            .enqueueUniqueWork("station_update_immediate_$widgetId", ExistingWorkPolicy.REPLACE, request)
    }

    fun schedulePeriodicUpdate(context: Context, widgetId: Int) {
        val request = PeriodicWorkRequestBuilder<WeatherStationWidgetWorker>(30, TimeUnit.MINUTES)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setInputData(workDataOf("widgetId" to widgetId))
            .addTag("station_update_$widgetId")
            .build()
        // One periodic job per widget id; enqueueing again for the same widget updates it.
        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork("station_update_$widgetId", ExistingPeriodicWorkPolicy.UPDATE, request)
    }
}
