/*
 * Runs one radar widget refresh inside a WorkManager worker. doWork reads the widget id, operation
 * and flags from the worker's input data and overwrites the constructor's fields with them. It
 * then dispatches by operation name: update-style operations go to handleUpdateWithLocation, and
 * sync goes through loadLocationAndUpdate, which first loads a location when the widget has none
 * configured. handleUpdateWithLocation stores the auto-start flag and picks a loader by whether a
 * location is configured. Each step is wrapped in runNamed under its own name.
 */
package unnamed

import android.appwidget.AppWidgetManager
import androidx.work.ListenableWorker
import com.ralretix.widgets.RadarWidgetWorker
import java.util.concurrent.CancellationException

class RadarWidgetUpdateCoroutine(
    private val worker: RadarWidgetWorker,
    private var widgetId: Int,
    private var manual: Boolean,
    private var startAnimation: Boolean,
    private var showError: Boolean,
    private var appWidgetManager: AppWidgetManager
) {

    suspend fun onSyncClicked() = runNamed("onSyncClicked") { loadLocationAndUpdate() }

    suspend fun handleUpdateIntent() = runNamed("handleUpdateIntent") { handleUpdateWithLocation() }

    suspend fun loadLocationAndUpdate(): ListenableWorker.Result {
        val notifier = WidgetNotifier(widgetId, appWidgetManager, worker.context)

        notifier.setShowError(showError)

        val config = worker.widgetConfigRepository.value.getConfig(widgetId)

        // the location is only loaded when none is configured manually
        if (!config.isCustomLocation() && config.locationIndex() < 0) {
            // The condition is the exact inverse of hasCustomLocation in handleUpdateWithLocation,
            // so the location is loaded only when RadarLocationLoader will be chosen next.
            runNamed<Unit?>("loadLocation", LoadLocationCoroutine(worker))
        }


        return runNamed("handleUpdateIntent") { handleUpdateWithLocation() }
    }

    suspend fun handleUpdateWithLocation(): ListenableWorker.Result {
        val notifier = WidgetNotifier(widgetId, appWidgetManager, worker.context)
        val prefsHolder = worker.settingsStore.value
        // The flag is stored per widget under a key from widgetPrefKey before either loader runs.
        prefsHolder.widgetPrefs.prefs.editor().putBoolean(widgetPrefKey(widgetId, "SHOULD_AUTO_START"), startAnimation).commit()
        notifier.setShowError(showError)

        val config = worker.widgetConfigRepository.value.getConfig(widgetId)
        // An index of 0 already counts as configured; only negative indexes, for example -1, lead
        // to RadarLocationLoader.
        val hasCustomLocation = config.isCustomLocation() || config.locationIndex() >= 0
        return if (hasCustomLocation) { // location is configured manually
            runNamed("handleUpdateWithCustomLocation", WebcamWidgetLoader(widgetId, worker, config, notifier, manual))
        } else {
            runNamed("handleUpdateWithLocation", RadarLocationLoader(widgetId, worker, config, notifier, manual))
        }
    }

    suspend fun doWork(): ListenableWorker.Result {
        val context = worker.context
        val params = worker.workerParams
        params.a.toString()

        val widgetId = params.inputData.b()
        // -1 marks a missing id; returning success rather than retry means WorkManager does not
        // reschedule a job that lacks its id.
        if (widgetId == -1) {
            worker.reportError("W35", "Widget ID is not provided in inputData")
            return ListenableWorker.Result.success()
        }

        val widgetManager = AppWidgetManager.getInstance(context)
        val operation = params.inputData.getString("operation")
        manual = params.inputData.getBoolean("manual", false)
        val config = worker.widgetConfigRepository.value.getConfig(widgetId)
        // A value in the input data wins; when it is absent, the widget's stored config decides
        // whether animation starts.
        startAnimation = params.inputData.getBoolean("startAnimation", config.shouldStartAnimation())
        showError = params.inputData.getBoolean("SHOW_ERROR_$widgetId", true)

        // The methods called below read these fields, so they use the input data's values rather
        // than the constructor's.
        this.widgetId = widgetId
        this.appWidgetManager = widgetManager

        try {
            return when (operation) {
                "UPDATE",
                AppWidgetManager.ACTION_APPWIDGET_UPDATE,
                "STOP_CLICKED",
                "START_CLICKED",
                "FORCE_UPDATE" -> {
                    runNamed("operation_${operation}") { handleUpdateIntent() }
                }

                "SYNC_CLICKED" -> {
                    runNamed("operation_$operation") { onSyncClicked() }
                }

                "SHOW_NOTIFICATION_ERROR" -> {
                    runNamed(
                        "operation_$operation", WidgetUpdateCoroutine(
                            widgetId, widgetManager, worker, 0
                        )
                    )
                }

                else -> {
                    ListenableWorker.Result.success()
                }
            }
        } catch (ex: CoroutineFailureException) {
            ex.message
            ex.toString()
        } catch (e: CancellationException) {
            // Cancellation is rethrown so a stopped worker ends instead of being turned into a
            // retry.
            throw e
        } catch (ex: Exception) {
            ex.message
            // With runAttemptCount 0 or 1 the job retries; from 2 on it gives up with success.
            return if (params.runAttemptCount < 2) ListenableWorker.Result.retry() else ListenableWorker.Result.success()
        }

        // Only once retries are used up (runAttemptCount 2 or more) does the widget show the
        // timeout error before success is returned.
        if (!(params.runAttemptCount < 2)) {
            WidgetNotifier(widgetId, widgetManager, context).showError("Cannot load widget data due to timeout")
        }

        return if (params.runAttemptCount < 2) ListenableWorker.Result.retry() else ListenableWorker.Result.success()
    }
}
