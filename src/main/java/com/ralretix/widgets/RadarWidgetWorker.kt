package com.ralretix.widgets

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.ralretix.geolocation.NativeLocationService
import com.ralretix.widgets.domain.geo.model.LocationModel
import com.ralretix.widgets.domain.geo.usecase.GetDisplayNameByLocationUseCase
import com.ralretix.widgets.domain.geo.usecase.GetLatestLocationUseCase
import com.ralretix.widgets.domain.radar.model.RadarType
import com.ralretix.widgets.domain.radar.model.map.MapInfo
import com.ralretix.widgets.domain.radar.usecase.GetMapInfoUseCase
import com.ralretix.widgets.domain.webcams.usecase.ChangeWebcamAnimationStatusUseCase
import com.ralretix.widgets.domain.widgets.usecase.GetAnimatedWidgetTimestampUseCase
import com.ralretix.widgets.location.LOCATION_TIMEOUT_WITH_FALLBACK
import com.ralretix.widgets.radarwidget.domain.GetRadarImageUseCase
import com.ralretix.widgets.radarwidget.domain.GetRadarImagesUseCase
import com.ralretix.widgets.utils.Other
import com.zentanex.android.R
import com.pelredex.domain.Result as DomainResult
import java.util.concurrent.CancellationException
import org.koin.core.component.get
import unnamed.MiscUtils
import unnamed.NativeGeolocationPreference
import unnamed.RadarWidgetRenderer
import unnamed.WidgetUpdateCoroutine2
import unnamed.notifyWidgetsDisabled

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
            return MiscUtils.measureSuspend("handleNotificationError") { radarWidgetWorker.notifyWidgetsDisabled(widgetId, appWidgetManager) }
        }

        // Radar data is stale when it was never updated or is older than four hours
        @JvmStatic
        fun isRadarStale(worker: RadarWidgetWorker, widgetId: Int): Boolean {
            val lastUpdate: Long = worker.lastUpdateStore.value(widgetId)
            // -1 means never updated. Example: last update 14,400,001 ms ago is stale; exactly
            // four hours (14,400,000 ms) is not, since the check is strict.
            return lastUpdate == -1L || System.currentTimeMillis() - lastUpdate > 4 * 60 * 60 * 1000
        }
    }

    val radarSettings = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<ChangeWebcamAnimationStatusUseCase>() }
    private val radarLayerStore = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<GetMapInfoUseCase>() }
    private val radarFrameStore = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<GetRadarImageUseCase>() }
    val radarTimeStore = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<GetRadarImagesUseCase>() }
    val radarOverlayStore = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<GetDisplayNameByLocationUseCase>() }
    val radarAnimationStore = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<GetLatestLocationUseCase>() }
    private val lastUpdateStore = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<GetAnimatedWidgetTimestampUseCase>() }
    private val radarConfigStore = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<NativeGeolocationPreference>() }

    /**
     * The app's version code divided by 10, as the server requests carry it.
     */
    val radarNotificationHolder = lazy { Other.getAppVersion(appContext) }



    /**
     * Whole update is timed under "doWork_total".
     */
    override suspend fun doWork(): Result {
        return MiscUtils.measureSuspend("doWork_total", WidgetUpdateCoroutine2(2, this)) as Result
    }

    /**
     * A fresh device location from the native or the fused location service; on a failure the
     * stored one.
     */
    suspend fun loadLocation(): LocationModel? {
        return try {
            if (radarConfigStore.value(Unit)) {
                NativeLocationService.Companion.fetch(appContext, LOCATION_TIMEOUT_WITH_FALLBACK)
            } else {
                LocationService.Companion.fetch(appContext, LOCATION_TIMEOUT_WITH_FALLBACK)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            radarAnimationStore.value()
        }
    }

    /**
     * The radar map for the point: the server's answer, and its data (whether it is new, the map
     * info) when it has some. A loaded map is counted in the refresh analytics.
     */
    suspend fun getMapInfo(
        widgetId: Int,
        lat: Float,
        lon: Float,
        manual: Boolean
    ): Pair<DomainResult<Pair<Boolean, MapInfo>>, Pair<Boolean, MapInfo>?> {
        val outcome = radarLayerStore.value(
            GetMapInfoUseCase.Params(widgetId, lat.toDouble(), lon.toDouble(), RadarType.RADAR, radarNotificationHolder.value, 3)
        )
        val info = outcome.getOrNull()
        if (info != null) {
            sendRefreshAnalytics("radar", manual, info.first, widgetId)
        }
        return Pair(outcome, info)
    }

    /**
     * Loads the map's current radar image into frames. Null lets the history follow; without a map
     * the run is retried, and its last attempt shows the error when the widget's data is old.
     */
    suspend fun loadSingleImage(
        info: Pair<Boolean, MapInfo>?,
        frames: ArrayList<Any?>,
        widgetId: Int,
        outcome: DomainResult<Pair<Boolean, MapInfo>>,
        renderer: RadarWidgetRenderer
    ): Result? {
        val image = info?.second?.image
        if (image != null) {
            radarFrameStore.value(GetRadarImageUseCase.Params(image.path, image.timeStamp)).getOrNull()?.let { frames.add(it) }
            return null
        }
        if (runAttemptCount >= 2) {
            if (isRadarStale(this, widgetId)) {
                sendDeviceInfo("W36", "Cannot load radar map: ${outcome.errorOrNull()?.errorTag} ${outcome.errorOrNull()?.message}")
                renderer.showError("Cannot load radar images")
            } else {
                renderer.showRefreshIcon()
            }
        }
        return if (runAttemptCount >= 2) Result.failure() else Result.retry()
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        // From API 29 a foreground service type is passed (location here); older versions get 0.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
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
        // it is, except that a higher importance is lowered while the user has not changed it.
        notificationManager.createNotificationChannel(NotificationChannel("radar_widget_channel", "Radar Widget Update", NotificationManager.IMPORTANCE_LOW))
        return NotificationCompat.Builder(appContext, "radar_widget_channel")
            .setSmallIcon(R.drawable.logo_white)
            .setOngoing(true)
            .setAutoCancel(true)
            .setOnlyAlertOnce(true)
            .setContentTitle(appContext.getString(R.string.app_name))
            .setShowWhen(true)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setContentText("Updating radar widget")
            .setCategory(Notification.CATEGORY_SERVICE)
            .build()
    }

}
