package com.ralretix.widgets

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.zentanex.android.R
import unnamed.LastUpdateStore
import unnamed.MiscUtils
import unnamed.NotificationBuilder
import unnamed.NotificationHolderFactory
import unnamed.RadarStoreFactory
import unnamed.WidgetUpdateCoroutine
import unnamed.WidgetUpdateCoroutine2

/**
 * Radar widget worker; runs in the foreground with its own status notification and keeps its own
 * lazily resolved stores.
 */
class RadarWidgetWorker(
    val appContext: Context,
    workerParams: WorkerParameters
) : BaseWidgetWorker(appContext, workerParams) {

    companion object {
        @JvmStatic
        suspend fun updateWidgetWithError(
            radarWidgetWorker: RadarWidgetWorker,
            widgetId: Int,
            appWidgetManager: AppWidgetManager
        ): Any {
            return MiscUtils.measureSuspend("handleNotificationError", WidgetUpdateCoroutine(widgetId, appWidgetManager, radarWidgetWorker, null, 1))
        }

        // Radar data is stale when it was never updated or is older than four hours
        @JvmStatic
        fun isRadarStale(worker: RadarWidgetWorker, widgetId: Int): Boolean {
            val lastUpdate: Long = (worker.lastUpdateStore.value as LastUpdateStore).get(widgetId).toLong()
            // -1 means never updated. Example: last update 14,400,001 ms ago is stale; exactly
            // four hours (14,400,000 ms) is not, since the check is strict.
            return lastUpdate == -1L || System.currentTimeMillis() - lastUpdate > 4 * 60 * 60 * 1000
        }
    }

    private val radarSettings = lazy(LazyThreadSafetyMode.SYNCHRONIZED, RadarStoreFactory(this, 0))
    private val radarLayerStore = lazy(LazyThreadSafetyMode.SYNCHRONIZED, RadarStoreFactory(this, 1))
    private val radarFrameStore = lazy(LazyThreadSafetyMode.SYNCHRONIZED, RadarStoreFactory(this, 2))
    private val radarTimeStore = lazy(LazyThreadSafetyMode.SYNCHRONIZED, RadarStoreFactory(this, 3))
    private val radarOverlayStore = lazy(LazyThreadSafetyMode.SYNCHRONIZED, RadarStoreFactory(this, 4))
    private val radarAnimationStore = lazy(LazyThreadSafetyMode.SYNCHRONIZED, RadarStoreFactory(this, 5))
    private val lastUpdateStore = lazy(LazyThreadSafetyMode.SYNCHRONIZED, RadarStoreFactory(this, 6))
    private val radarConfigStore = lazy(LazyThreadSafetyMode.SYNCHRONIZED, RadarStoreFactory(this, 7))
    private val radarDataStore = lazy(LazyThreadSafetyMode.SYNCHRONIZED, RadarStoreFactory(this, 8))
    private val radarNotificationHolder = lazy(NotificationHolderFactory(this, 24))



    /**
     * Whole update is timed under "doWork_total".
     */
    override suspend fun doWork(): Result {
        return MiscUtils.measureSuspend("doWork_total", WidgetUpdateCoroutine2(this, null))
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        // From API 29 a foreground service type is passed (location here); older versions get 0.
        return if (Build.VERSION.SDK_INT >= 29) {
            ForegroundInfo(
                139685373,
                buildNotification(),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
            )
        } else {
            ForegroundInfo(
                139685373,
                buildNotification(),
                0
            )
        }
    }

    private fun buildNotification(): Notification {
        val notificationManager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The channel is created on every build; recreating an existing id leaves the channel as
        // it is.
        notificationManager.createNotificationChannel(NotificationChannel("radar_widget_channel", "Radar Widget Update", NotificationManager.IMPORTANCE_HIGH))
        return NotificationBuilder(appContext, "radar_widget_channel").apply {
            this.notification.icon = R.drawable.logo_white
            setFlag(0x00000002, true)
            setFlag(0x00000010, true)
            setFlag(0x00000008, true)
            contentTitle = NotificationBuilder.trimText(appContext.getString(R.string.app_name))
            showWhen = true
            priority = -1
            contentText = NotificationBuilder.trimText("Updating radar widget")
            category = Notification.CATEGORY_SERVICE
        }.build()
    }

}
