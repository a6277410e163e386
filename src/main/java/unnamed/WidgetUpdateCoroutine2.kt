/*
 * Runs a widget update job as a chain of suspend steps chosen by an integer variant. Variant 2 is
 * the entry: it reads the worker's input data, picks a step by operation name and turns errors
 * into a WorkManager result. A sync click goes through variant 0 to the default branch, which may
 * refresh the device location before handing off to variant 3. Other update operations go through
 * variant 1 straight to variant 3, which shows loading and loads radar images.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import androidx.work.ListenableWorker
import com.ralretix.widgets.RadarWidgetWorker
import com.ralretix.widgets.domain.webcams.usecase.ChangeWebcamAnimationStatusUseCase
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException

/**
 * Each step is a suspend function object, so it can be handed to MiscUtils.measureSuspend with a
 * label; every next step gets the same widget fields.
 */
class WidgetUpdateCoroutine2(
    private val variant: Int,
    private val worker: RadarWidgetWorker,
    private var widgetId: Int = -1,
    private var manualUpdate: Boolean = false,
    private var startAnimation: Boolean = false,
    private var showError: Boolean = false,
    private var appWidgetManager: AppWidgetManager? = null
) : suspend () -> Any? {

    /**
     * Runs the step on a new instance built from the same fields.
     */
    override suspend fun invoke(): Any? {
        return WidgetUpdateCoroutine2(
            variant, worker, widgetId, manualUpdate,
            startAnimation, showError, appWidgetManager
        ).resumeUpdate()
    }

    suspend fun resumeUpdate(): Any? {
        return when (variant) {
            0 -> {
                val manager = appWidgetManager
                return MiscUtils.measureSuspend(
                    "onSyncClicked",
                    WidgetUpdateCoroutine2(
                        4, worker, widgetId,
                        manualUpdate, startAnimation, showError,
                        manager
                    )
                )
            }
            1 -> {
                val manager = appWidgetManager
                return MiscUtils.measureSuspend(
                    "handleUpdateIntent",
                    WidgetUpdateCoroutine2(
                        3, worker, widgetId,
                        manualUpdate, startAnimation, showError,
                        manager
                    )
                )
            }
            // Entry step; widget ID and flags come from input data here, not from the constructor
            // defaults.
            2 -> {
                handleWorkerInput(worker.appContext)
            }
            3 -> {
                val widgetId = widgetId
                val appWidgetManager = appWidgetManager
                val context = worker.appContext
                val widgetUpdater = RadarWidgetRenderer(widgetId, appWidgetManager, context)
                // Passes the widget ID and startAnimation flag as Params before the loading state
                // is shown.
                worker.radarSettings.value(ChangeWebcamAnimationStatusUseCase.Params(widgetId, startAnimation))
                widgetUpdater.showLoading(showError)
                val settings = worker.widgetSettingsStore.value.get(widgetId)
                // A set custom flag or a favourite's index of 0 or more selects the custom location
                // path.
                val useCustom = settings.isCustomLocation || settings.locType >= 0
                // Example: locType 2 with isCustomLocation false loads images at the stored lat
                // and lon; locType -1 with the flag false calls the loader with no coordinates.
                val loader = RadarLocationLoader(widgetId, worker, settings, widgetUpdater, manualUpdate)
                if (useCustom) {
                    MiscUtils.measureSuspend("handleUpdateWithCustomLocation") { loader.loadImages(settings.lat, settings.lon) }
                } else {
                    MiscUtils.measureSuspend("handleUpdateWithLocation") { loader() }
                }
            }
            else -> {
                val widgetId = widgetId
                val context = worker.appContext
                val manager = appWidgetManager
                RadarWidgetRenderer(widgetId, manager, context).showLoading(showError)
                val settings = worker.widgetSettingsStore.value.get(widgetId)
                // The negation of useCustom in variant 3, so the location is refreshed only when
                // variant 3 will take the device location path.
                if (!settings.isCustomLocation && settings.locType < 0) {
                    MiscUtils.measureSuspend("loadLocation") { worker.loadLocation() }
                }
                MiscUtils.measureSuspend(
                    "handleUpdateIntent",
                    WidgetUpdateCoroutine2(
                        3, worker, widgetId,
                        manualUpdate, startAnimation, showError,
                        appWidgetManager
                    )
                )
            }
        }
    }

    private suspend fun handleWorkerInput(context: Context): ListenableWorker.Result {
        worker.id.toString()
        // -1 means the ID is missing; that case reports W35 and fails without a retry.
        val widgetId = worker.inputData.getInt("widgetId", -1)
        if (widgetId == -1) {
            worker.sendDeviceInfo("W35", "Widget ID is not provided in inputData")
            return ListenableWorker.Result.failure()
        }
        val manager = AppWidgetManager.getInstance(context)
        val operation = worker.inputData.getString("operation")
        val manualUpdate = worker.inputData.getBoolean("manual", false)
        val settings = worker.widgetSettingsStore.value.get(widgetId)
        // With no startAnimation key in the input, the widget's stored auto-start setting is used.
        val startAnimation = worker.inputData.getBoolean("startAnimation", settings.isShouldAutoStart)
        // The key holds the widget ID, for example SHOW_ERROR_7 for widget 7, and defaults to
        // true.
        val showError = worker.inputData.getBoolean("SHOW_ERROR_$widgetId", true)
        // The casts expect the chained step to return a ListenableWorker.Result; a null or unknown
        // operation fails at once.
        return try {
            if (operation == null) {
                ListenableWorker.Result.failure()
            } else when (operation) {
                "SYNC_CLICKED" -> MiscUtils.measureSuspend(
                    "operation_SYNC_CLICKED",
                    WidgetUpdateCoroutine2(0, worker, widgetId, manualUpdate, startAnimation, showError, manager)
                ) as ListenableWorker.Result
                "SHOW_NOTIFICATION_ERROR" -> MiscUtils.measureSuspend("operation_SHOW_NOTIFICATION_ERROR") {
                    worker.notifyWidgetsDisabled(widgetId, manager)
                }
                "START_CLICKED", "UPDATE", "STOP_CLICKED", "FORCE_UPDATE",
                "android.appwidget.action.APPWIDGET_UPDATE" -> MiscUtils.measureSuspend(
                    "operation_$operation",
                    WidgetUpdateCoroutine2(1, worker, widgetId, manualUpdate, startAnimation, showError, manager)
                ) as ListenableWorker.Result
                else -> ListenableWorker.Result.failure()
            }
        } catch (e: TimeoutCancellationException) {
            e.message
            e.toString()
            // TimeoutCancellationException is a CancellationException, so this clause must come
            // before the rethrow below. At runAttemptCount 2 the widget shows the timeout message
            // and the work fails; at 0 or 1 it retries with no message.
            if (worker.runAttemptCount >= 2) {
                RadarWidgetRenderer(widgetId, manager, context).showError("Cannot load widget data due to timeout")
            }
            // Earlier attempts are retried; from the third attempt on the work gives up.
            if (worker.runAttemptCount >= 2) {
                ListenableWorker.Result.failure()
            } else {
                ListenableWorker.Result.retry()
            }
        } catch (e: CancellationException) {
            // Other cancellations are rethrown so they propagate instead of becoming a retry or
            // failure result.
            throw e
        } catch (e: Exception) {
            e.message
            // Uses the same attempt limit as timeouts but shows nothing on the widget.
            if (worker.runAttemptCount >= 2) {
                ListenableWorker.Result.failure()
            } else {
                ListenableWorker.Result.retry()
            }
        }
    }
}
