/*
 * Schedules each home-screen widget's refresh as WorkManager jobs and turns widget broadcasts into
 * those jobs. Lifecycle callbacks and custom click actions arrive through onReceive, onUpdate and
 * onDeleted and funnel into the public startUpdate. That method checks whether notifications are
 * enabled and hands a possibly rewritten operation to the private startUpdate. The private method
 * packs widget id, operation and flags into work input data, clears the widget's old work and
 * enqueues either periodic or one-time work from the subclass's builders. Deletion cancels both
 * named chains, and size changes are stored as a column-by-row string.
 */
package com.ralretix.widgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.ralretix.widgets.common.errorreport.ErrorInfo
import com.ralretix.widgets.common.errorreport.ErrorReporter
import com.ralretix.widgets.common.getScreenHeight
import com.ralretix.widgets.common.getScreenWidth
import com.ralretix.widgets.domain.analytics.usecase.SendAnalyticsDataUseCase
import com.ralretix.widgets.domain.errorreport.usecase.ReportErrorUseCase
import com.ralretix.widgets.domain.widgets.usecase.SaveWidgetSizeUseCase
import com.ralretix.widgets.location.LocationWorker
import com.ralretix.widgets.utils.Other
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Base provider that schedules each widget's refresh through WorkManager. It uses two unique names
 * per widget: "<widgetType>_<id>" for periodic work and "unique_<widgetType>_<id>" for
 * one-time work.
 */
abstract class BaseWidgetProvider : AppWidgetProvider(), ErrorReporter, KoinComponent,
    CoroutineScope {
    /**
     * SupervisorJob keeps one failed launch (analytics or error report) from cancelling the other
     * coroutines in this scope.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Default + SupervisorJob()
    private val sendAnalyticsData: SendAnalyticsDataUseCase by inject()
    internal val reportError: ReportErrorUseCase by inject()
    private val saveWidgetSize: SaveWidgetSizeUseCase by inject()

    /**
     * Subclass-specific log tag; the companion TAG is a fixed string shared by every provider.
     */
    open val tag: String get() = javaClass.simpleName
    abstract fun updateWidget(context: Context, widgetId: Int, isDarkMode: Boolean)
    abstract fun refreshWidget(context: Context, widgetId: Int, isDarkMode: Boolean)

    /**
     * Subclasses return unbuilt builders; startUpdate attaches the input data and calls build, so
     * they should not set input data themselves.
     */
    abstract fun createOneTimeWork(): OneTimeWorkRequest.Builder
    abstract fun createPeriodicWork(): PeriodicWorkRequest.Builder
    /**
     * Prefix of both unique work names, so each subclass needs a distinct value or widgets with
     * equal ids would share work chains.
     */
    abstract fun widgetType(): String
    abstract fun getWidgetClass(): Class<*>

    fun startUpdate(
        context: Context,
        singleId: Int,
        manual: Boolean,
        showError: Boolean = false,
        startAnimation: Boolean = false,
        operation: String
    ) {
        Log.d(TAG, "startUpdate init widgetId: $singleId manual: $manual operation: $operation")
        // -1 is the sentinel that onReceive uses when the widget-id extra is missing.
        if (singleId == -1) return

        val notificationManagerCompat = NotificationManagerCompat.from(context)
        // With notifications off, the operation is replaced by SHOW_NOTIFICATION_ERROR and
        // showError is forced true. That operation is not in scheduleUpdateOperations, so it
        // always goes out as one-time work, and a click's startAnimation flag is not written to
        // the data.
        if (!notificationManagerCompat.areNotificationsEnabled()) {
            Log.d(TAG, "startUpdate called. WidgetId: $singleId Notifications disabled")
            startUpdate(
                context = context,
                widgetId = singleId,
                manual = manual,
                showError = true,
                showErrorWidgetId = singleId,
                startAnimation = startAnimation,
                operation = SHOW_NOTIFICATION_ERROR
            )
        } else {
            Log.d(TAG, "startUpdate called. WidgetId: $singleId")
            // Passing showErrorWidgetId = singleId means every call from this path writes the
            // per-widget SHOW_ERROR flag.
            startUpdate(
                context = context,
                widgetId = singleId,
                manual = manual,
                showError = showError,
                showErrorWidgetId = singleId,
                startAnimation = startAnimation,
                operation = operation
            )
        }
    }

    private fun startUpdate(
        context: Context, widgetId: Int, manual: Boolean,
        showError: Boolean = false,
        showErrorWidgetId: Int? = null,
        startAnimation: Boolean = false,
        operation: String
    ) {
        if (widgetId == -1) return

        Log.d(
            TAG,
            "startUpdate second called. widgetId: $widgetId operation: $operation showErrorWidgetId: $showErrorWidgetId showError: $showError"
        )
        val data = Data.Builder()
        data.putInt(INTENT_WIDGET_ID, widgetId)
        data.putString(INTENT_OPERATION_KEY, operation)
        data.putBoolean(INTENT_UPDATE_TYPE_KEY, manual)

        // Key is per widget, e.g. widget 42 gets "SHOW_ERROR_42", so workers and intents for
        // different widgets do not read each other's flag.
        if (showErrorWidgetId != null) data.putBoolean("${SHOW_ERROR}_$showErrorWidgetId", showError)

        // Добавляем информацию об анимации при клике
        if (operation == "STOP_CLICKED" || operation == "START_CLICKED") {
            data.putBoolean(INTENT_START_ANIMATION_KEY, startAnimation)
        }

        val workManager = WorkManager.getInstance(context)

        // One hourly location job shared by all widgets and types, under the single name
        // LOCATION_WORKER_NAME.
        val additionalWork =
            PeriodicWorkRequest.Builder(
                LocationWorker::class.java,
                1,
                TimeUnit.HOURS
            )
                .build()
        val builtData = data.build()

        // Both of this widget's chains are cancelled before anything is enqueued, except that UPDATE
        // leaves the periodic chain in place for KEEP. pruneWork then drops finished and
        // cancelled records.
        if (operation != UPDATE) workManager.cancelUniqueWork(widgetType() + "_" + widgetId)
        workManager.cancelUniqueWork("unique_" + widgetType() + "_" + widgetId)
        workManager.pruneWork()

        // KEEP leaves an already scheduled location job untouched, so calling this on every update
        // does not reset its hourly period.
        workManager.enqueueUniquePeriodicWork(
            LOCATION_WORKER_NAME,
            ExistingPeriodicWorkPolicy.KEEP,
            additionalWork
        )

        // Operations in the list (UPDATE, FORCE_UPDATE, the click actions, SYNC_CLICKED) become
        // repeating work. Anything else, such as SHOW_NOTIFICATION_ERROR, runs once.
        if (scheduleUpdateOperations.contains(operation)) {
            Log.d(TAG, "ScheduleUpdateOperations data: $builtData")
            val scheduledUpdate = createPeriodicWork().setInputData(builtData).build()
            // With UPDATE the periodic chain was not cancelled above, so KEEP leaves an existing
            // chain and its old input data in place. Other operations replace it so the new data
            // takes effect at once.
            val existingWorkPolicy = if (operation == UPDATE) {
                ExistingPeriodicWorkPolicy.KEEP
            } else {
                ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE
            }

            workManager.enqueueUniquePeriodicWork(
                widgetType() + "_" + widgetId,
                existingWorkPolicy,
                scheduledUpdate
            )

        } else {
            Log.d(TAG, "OneTimeRequest data: $builtData")
            val oneTimeWorkRequest =
                createOneTimeWork().setInputData(builtData).build()

            // REPLACE on the "unique_" name stops any pending one-time run for this widget before
            // the new one starts.
            workManager.beginUniqueWork(
                "unique_" + widgetType() + "_" + widgetId,
                ExistingWorkPolicy.REPLACE,
                oneTimeWorkRequest
            ).enqueue()

        }
    }

    /**
     * Fire-and-forget: the caller does not wait, and the result is only logged.
     */
    private fun sendAnalyticsData(
        data: String,
        appVersion: String,
        langCode: String,
        screenWidth: Int,
        screenHeight: Int
    ) {
        launch {
            val sendAnalyticsDataResult = sendAnalyticsData.invoke(
                SendAnalyticsDataUseCase.Params(
                    data = data,
                    appVersion = appVersion,
                    langCode = langCode,
                    width = screenWidth,
                    height = screenHeight,
                    isWearOs = false
                )
            )

            Log.d(tag, "Sent analytics data. Result isSuccess: ${sendAnalyticsDataResult.isSuccess}")
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        Log.d(TAG, "onUpdate() appWidgetIds: ${appWidgetIds.contentToString()}")
        // Each id is scheduled as a non-manual FORCE_UPDATE, which replaces that widget's periodic
        // chain.
        for (appWidgetId in appWidgetIds) {
            startUpdate(
                context = context,
                singleId = appWidgetId,
                manual = false,
                operation = FORCE_UPDATE
            )
        }
    }

    override fun onRestored(context: Context?, oldWidgetIds: IntArray?, newWidgetIds: IntArray?) {
        super.onRestored(context, oldWidgetIds, newWidgetIds)

        Log.d(
            TAG,
            "onRestored() oldWidgetIds: ${oldWidgetIds?.toString()} " +
                    "newWidgetIds: ${newWidgetIds?.toString()}"
        )
    }

    override fun onReceive(context: Context, intent: Intent) {
        // super runs first so standard widget broadcasts still reach onUpdate, onDeleted and the
        // other callbacks. The code below then handles only intents carrying the custom
        // EXTRA_WIDGETID extra.
        super.onReceive(context, intent)
        val widgetId = intent.getIntExtra(EXTRA_WIDGET_ID, -1)
        // Framework broadcasts carry only the framework's id extras, so unless EXTRA_WIDGETID is
        // added they stop here after super has dispatched them.
        if (widgetId == -1) return
        Log.d(TAG, "onReceive: ${intent.action} widgetId: $widgetId")
        when (intent.action) {
            OPEN_MENU -> {
                // The third argument is taken from the intent's per-widget SHOW_ERROR extra,
                // defaulting to false.
                refreshWidget(context, widgetId, intent.getBooleanExtra("${SHOW_ERROR}_$widgetId", false))
            }
            CLOSE_MENU -> {
                updateWidget(context, widgetId, intent.getBooleanExtra("${SHOW_ERROR}_$widgetId", false))
            }
            "STOP_CLICKED" -> {
                startUpdate(
                    context = context,
                    singleId = widgetId,
                    manual = true,
                    operation = "STOP_CLICKED"
                )
            }
            "START_CLICKED" -> {
                startUpdate(
                    context = context,
                    singleId = widgetId,
                    manual = true,
                    startAnimation = true,
                    operation = "START_CLICKED"
                )
            }
            SYNC_CLICKED -> {
                startUpdate(
                    context = context,
                    singleId = widgetId,
                    manual = true,
                    operation = SYNC_CLICKED
                )
            }
            // Six positional arguments resolve to the public startUpdate (the fifth is
            // startAnimation), because false cannot fill the private overload's Int? parameter.
            AppWidgetManager.ACTION_APPWIDGET_UPDATE, FORCE_UPDATE -> {
                startUpdate(
                    context, widgetId, true, false,
                    false, FORCE_UPDATE
                )
            }
            // Cancels both of this widget's chains; the shared location job is left running.
            APPWIDGET_DELETED, APPWIDGET_DISABLED -> {
                val workManager = WorkManager.getInstance(context)
                workManager.cancelUniqueWork(widgetType() + "_" + widgetId)
                workManager.cancelUniqueWork("unique_" + widgetType() + "_" + widgetId)
            }
            // Unlike onUpdate, this path marks the FORCE_UPDATE as manual.
            ACTION_AUTO_UPDATE_WIDGET -> {
                startUpdate(
                    context = context,
                    singleId = widgetId,
                    manual = true,
                    operation = FORCE_UPDATE
                )
            }
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        // Steps run in order inside one try. If onWidgetsDeleted or the analytics call throws, the
        // work cancellation below is skipped for all ids.
        try {
            Log.d(TAG, "onDeleted " + appWidgetIds.toList())
            onWidgetsDeleted(context, appWidgetIds)
            sendAnalyticsData(
                "widget/${widgetType()}/delete",
                Other.getAppVersionName(context),
                Other.getLangCode(),
                context.getScreenWidth(),
                context.getScreenHeight()
            )
            val workManager = WorkManager.getInstance(context)
            for (widgetId in appWidgetIds) {
                workManager.cancelUniqueWork(widgetType() + "_" + widgetId)
                workManager.cancelUniqueWork("unique_" + widgetType() + "_" + widgetId)
            }

        } catch (e: Exception) {
            Log.e(tag, "onDeleted() exception: $e")
            // Reporting runs in a coroutine with error code "O21", so the callback returns without
            // waiting for it.
            launch {
                val errorInfo = ErrorInfo(context)
                reportError(
                    reportError, TAG, "O21", e, errorInfo.sessionName, errorInfo.versionName
                )
            }
        }
    }

    override fun onEnabled(context: Context) {
        Log.d(TAG, "onEnabled")
        super.onEnabled(context)
    }

    override fun onDisabled(context: Context) {
        Log.d(TAG, "onDisabled")
        super.onDisabled(context)
    }

    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle
    ) {
        if (appWidgetId == -1) return
        Log.d(TAG, "onAppWidgetOptionsChanged")
        // Sizes come from the options bundle's maximum width and height in dp; a missing key reads
        // as 0.
        val minWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH)
        val minHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)
        val minWidthInCells = getColsNum(minWidth)
        // The height also goes through getColsNum, so both axes use the same cell formula.
        val minHeightInCells = getColsNum(minHeight)
        // Stored as "<cols>x<rows>", e.g. 250 by 180 dp gives 3 and 2, stored as "3x2".
        saveWidgetSize.invoke(
            SaveWidgetSizeUseCase.Params(
                widgetId = appWidgetId,
                widgetSize = "${minWidthInCells}x${minHeightInCells}"
            )
        )
    }

    private fun getColsNum(size: Int): Int {
        // Integer division already truncates, so floor changes nothing. Example: 250 gives
        // (250-30)/70 = 3, and 99 gives 69/70 = 0. Values below 30 give 0 or a negative count,
        // such as -1 from size -40.
        return Math.floor(((size - 30) / 70).toDouble()).toInt()
    }

    /**
     * Called from onDeleted before analytics and work cancellation, so a throw here skips both.
     */
    abstract fun onWidgetsDeleted(
        context: Context,
        appWidgetIds: IntArray
    )

    companion object {
        const val WIDGET_INIT_STORAGE_NAME = "initedWidgets"
        const val INTENT_OPERATION_KEY = "operation"
        const val INTENT_START_ANIMATION_KEY = "startAnimation"
        const val INTENT_WIDGET_ID = "widgetId"
        // Extra read by onReceive; it is distinct from INTENT_WIDGET_ID, which is the key inside
        // the work input data.
        const val EXTRA_WIDGET_ID = "EXTRA_WIDGETID"
        const val INTENT_UPDATE_TYPE_KEY = "manual"
        internal const val OPEN_MENU = "OPEN_MENU"
        internal const val CLOSE_MENU = "CLOSE_MENU"
        internal const val UPDATE = "UPDATE"
        internal const val FORCE_UPDATE = "FORCE_UPDATE"
        internal const val SYNC_CLICKED = "SYNC_CLICKED"
        internal const val SHOW_NOTIFICATION_ERROR = "SHOW_NOTIFICATION_ERROR"
        const val SHOW_ERROR = "SHOW_ERROR"
        internal const val TAG = "BaseWidgetProvider"
        const val APPWIDGET_DELETED = "android.appwidget.action.APPWIDGET_DELETED"
        const val APPWIDGET_DISABLED = "android.appwidget.action.APPWIDGET_DISABLED"
        // Operations listed here are scheduled as periodic work; all others are enqueued as
        // one-time work.
        val scheduleUpdateOperations =
            listOf(UPDATE, FORCE_UPDATE, "STOP_CLICKED", "START_CLICKED", SYNC_CLICKED)
        // Handled like FORCE_UPDATE but flagged manual.
        const val ACTION_AUTO_UPDATE_WIDGET =
            "ACTION_AUTO_UPDATE_WIDGET"
        private const val LOCATION_WORKER_NAME = "LocationWorker"
    }
}
