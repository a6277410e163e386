/*
 * Refreshes one webcam home-screen widget as a WorkManager coroutine worker, picking the widget by
 * the widgetId in its input data. doWork reads the operation and flags, then sends refresh-style
 * operations to loadWebcamData and the notification error to notifyUpdatesDisabled. loadWebcamData
 * saves the animation flag and shows a loading layout. It then finds a position from the device
 * location or from the configured webcam or point, asks GetWebcamImagesUseCase for images, and
 * either renders them or shows an error unless the last update is recent. Dependencies are pulled
 * lazily from Koin, and the worker returns Result.success whenever it returns.
 */
package com.ralretix.widgets

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import android.widget.RemoteViews

import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters

import com.ralretix.geolocation.NativeLocationService
import com.ralretix.widgets.common.constants.Constants
import com.ralretix.widgets.common.getScreenHeight
import com.ralretix.widgets.common.getScreenWidth
import com.ralretix.widgets.domain.geo.model.LocationModel
import com.ralretix.widgets.domain.geo.usecase.GetLatestLocationUseCase
import com.ralretix.widgets.domain.webcams.usecase.ChangeWebcamAnimationStatusUseCase
import com.ralretix.widgets.domain.widgets.usecase.GetAnimatedWidgetTimestampUseCase
import com.ralretix.widgets.location.LOCATION_TIMEOUT_WITH_FALLBACK
import com.ralretix.widgets.webcamwidget.domain.GetWebcamImagesUseCase
import com.zentanex.android.R

import java.util.Objects
import java.util.concurrent.CancellationException

import org.koin.core.component.get

import unnamed.BaseWidget
import unnamed.ForegroundInfoFactory
import unnamed.NativeGeolocationPreference
import unnamed.WebcamWidgetUpdater
import unnamed.WidgetType
import unnamed.WidgetException

class WebcamWidgetWorker(
    context: Context,
    workerParams: WorkerParameters
) : BaseWidgetWorker(context, workerParams) {

    /**
     * Each dependency is resolved from Koin on first access only; SYNCHRONIZED makes concurrent
     * first reads share a single instance.
     */
    private val preferences: ChangeWebcamAnimationStatusUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<ChangeWebcamAnimationStatusUseCase>()
    }

    private val webcamRepository: GetWebcamImagesUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<GetWebcamImagesUseCase>()
    }

    private val lastUpdateCache: GetAnimatedWidgetTimestampUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<GetAnimatedWidgetTimestampUseCase>()
    }

    private val locationEnabledProvider: NativeGeolocationPreference by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<NativeGeolocationPreference>()
    }

    private val locationProvider: GetLatestLocationUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<GetLatestLocationUseCase>()
    }

    override suspend fun doWork(): Result {
        // -1 marks a missing id, since getInt returns the default when the key is absent.
        val widgetId: Int = inputData.getInt("widgetId", -1)
        
        if (widgetId == -1) {
            sendDeviceInfo("W42", "Widget ID is not provided")
            return Result.success()
        }
        
        val operation = inputData.getString("operation")
        val manual = inputData.getBoolean("manual", false)
        // When the caller does not pass startAnimation, the widget's stored auto-start setting is
        // used.
        val startAnimation = inputData.getBoolean(
            "startAnimation", 
            widgetSettingsStore.value.get(widgetId).isShouldAutoStart
        )
        // The key carries the widget id, so each widget has its own error flag; it defaults to
        // true, which selects the failed layout below.
        val showError = inputData.getBoolean("SHOW_ERROR_$widgetId", true)

        try {
            val result: Result? = when (operation) {
                "UPDATE",
                "START_CLICKED",
                "SYNC_CLICKED",
                AppWidgetManager.ACTION_APPWIDGET_UPDATE,
                "FORCE_UPDATE",
                "STOP_CLICKED" -> {
                    // All six refresh, start, stop and sync operations share this path; they
                    // differ only through the manual, startAnimation and showError flags.
                    loadWebcamData(widgetId, manual, startAnimation, showError)
                }
                
                "SHOW_NOTIFICATION_ERROR" -> {
                    notifyUpdatesDisabled(widgetId)
                }
                
                else -> {
                    Result.success()
                }
            }
            // A null result from a branch is still reported as success.
            return result ?: Result.success()
        } catch (exception: WidgetException) {
            // Only WidgetException is caught here; any other exception leaves doWork. Returning
            // success afterwards means WorkManager does not retry this run.
            val provider = AppWidgetManager.getInstance(context)
            val widgetManager = Objects.requireNonNull<AppWidgetManager>(provider)
            WebcamWidgetUpdater(widgetId, widgetManager, context).showError("Cannot load widget data")
        }
        
        return Result.success()
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        return ForegroundInfoFactory.create(context, WidgetType.WEBCAM)
    }

    private suspend fun loadLocation(): LocationModel? {
        return try {
            // The preference picks between the native location service and the other one; both use
            // the same timeout.
            val isEnabled = locationEnabledProvider.invoke(Unit)
            
            if (isEnabled) {
                NativeLocationService.Companion.fetch(context, LOCATION_TIMEOUT_WITH_FALLBACK)
            } else {
                LocationService.Companion.fetch(context, LOCATION_TIMEOUT_WITH_FALLBACK)
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the worker's coroutine is not turned into a fallback
            // location.
            throw e
        } catch (exception: Exception) {
            val message = "loadLocation exception: $exception"
            sendDeviceInfo("W43", message)
            // On any other failure the error is reported and the latest stored location is
            // returned instead, which may be null.
            locationProvider.invoke()
        }
    }

    private suspend fun notifyUpdatesDisabled(widgetId: Int): Result? {
        val provider = AppWidgetManager.getInstance(context)
        val widgetManager = Objects.requireNonNull<AppWidgetManager>(provider)
        WebcamWidgetUpdater(widgetId, widgetManager, context).showError("Notifications are disabled, cannot update widget")
        return Result.success()
    }

    private suspend fun loadWebcamData(
        widgetId: Int,
        manual: Boolean,
        startAnimation: Boolean,
        showError: Boolean
    ): Result? {
        val provider = AppWidgetManager.getInstance(context)
        val widgetManager = Objects.requireNonNull<AppWidgetManager>(provider)
        val webcamWidget = WebcamWidgetUpdater(widgetId, widgetManager, context)
        
        // The auto-start flag is persisted synchronously before the widget is redrawn.
        preferences(ChangeWebcamAnimationStatusUseCase.Params(widgetId, startAnimation))
        
        val widgetData = webcamWidget.favorite
        // The error layout takes precedence over the still and animated layouts whenever
        // showError is set.
        val layoutId = if (showError) {
            // The resolved theme indexes each layout array, so all three arrays must have an entry
            // for every theme resolveTheme can return.
            Constants.riWebcamFailedLayouts[BaseWidget.resolveTheme(context, widgetData.style)]
        } else if (!widgetData.isCurrentlyAnimated) {
            Constants.riWebcamLayoutsNotAnimated[BaseWidget.resolveTheme(context, widgetData.style)]
        } else {
            Constants.riWebcamLayoutsAnimated[BaseWidget.resolveTheme(context, widgetData.style)]
        }
        
        val remoteViews = RemoteViews(context.packageName, layoutId)
        System.currentTimeMillis()
        
        // This sets the loading state, with the icon and menu hidden and the progress ring shown.
        remoteViews.setViewVisibility(R.id.ivIco, View.GONE)
        remoteViews.setViewVisibility(R.id.progressRing, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.rlReloadBtn, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.rlRadarContent, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.linear_layout_menu, View.GONE)
        remoteViews.setViewVisibility(R.id.relative_layout_close_menu, View.GONE)
        
        val background = Constants.getBackgroundFromStyle(
            BaseWidget.resolveTheme(context, widgetData.style), 
            widgetData.transparency
        )
        
        if (background != null) {
            remoteViews.setInt(R.id.main_background, "setBackgroundResource", background)
        }
        
        // A partial update merges these visibility changes into the layout already shown instead
        // of replacing it.
        widgetManager.partiallyUpdateAppWidget(widgetId, remoteViews)
        
        val widgetConfig = widgetSettingsStore.value.get(widgetId)
        val hasStationId = widgetConfig.webcamId != -1L
        // A point at exactly (0, 0) is treated as unset. For example, lat 0.0 and lon 12.5 still
        // count as a point.
        val hasPoint = !(widgetConfig.lat == 0.0f && widgetConfig.lon == 0.0f)
        // Without a webcam id or a chosen location the widget follows the device location
        val nearestMode = !hasStationId && widgetConfig.locType == -1
        
        val lat: Double?
        val lon: Double?
        if (nearestMode) {
            // The stored latest location is tried first. Only when it is null does a fresh fetch
            // run, and the stored value is then read again.
            var location = locationProvider.invoke()
            if (location == null) {
                loadLocation()
                location = locationProvider.invoke()
            }
            if (location == null) {
                webcamWidget.showError("Location unavailable")
                sendDeviceInfo("W43", "Nearest mode: GPS location not available")
                return Result.success()
            }
            lat = location.latitude.toDouble()
            lon = location.longitude.toDouble()
        } else {
            if (!hasStationId && !hasPoint) {
                webcamWidget.showError("Cannot load webcam images")
                sendDeviceInfo("W43", "Webcam ID and coordinates are not provided")
                return Result.success()
            }
            // Coordinates are sent only when there is no webcam id. With an id, both stay null and
            // the request depends on stationId alone.
            lat = if (!hasStationId && hasPoint) widgetConfig.lat.toDouble() else null
            lon = if (!hasStationId && hasPoint) widgetConfig.lon.toDouble() else null
        }
        
        val repository = webcamRepository
        // In nearest mode this is the string "-1", because webcamId keeps its sentinel.
        val stationId = widgetConfig.webcamId.toString()
        val isAutoStart = widgetConfig.isShouldAutoStart
        val extraOption = widgetConfig.isIs24h
        
        val version = try {
            // A null versionName or a missing package both give an empty string.
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
        
        val orientation = widgetConfig.style
        val screenWidth = context.getScreenWidth()
        val screenHeight = context.getScreenHeight()
        @Suppress("DEPRECATION")
        val versionCode = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            -1
        }
        // Integer division drops the last digit: versionCode 12345 gives 1234, and the fallback -1
        // gives 0.
        val buildNumber = versionCode / 10
        
        val loadRequest = GetWebcamImagesUseCase.Params(
            stationId, 
            widgetId, 
            isAutoStart, 
            extraOption, 
            manual, 
            "webcam",
            version, 
            orientation,
            screenWidth, 
            screenHeight, 
            buildNumber, 
            lat, 
            lon
        )
        
        // The use case returns a wrapper; getOrNull and errorOrNull below read its success and
        // failure sides.
        val response = repository(loadRequest)
        val data = response.getOrNull()
        
        if (data != null) {
            // Images are copied into a new ArrayList and rendered from index 0. A non-null return
            // carries a module and message that are reported, and the method stops there.
            val errors = webcamWidget.renderAnimation(0, ArrayList(data), widgetConfig.isShouldAutoStart, stationId)
            if (errors != null) {
                sendDeviceInfo(errors.module, errors.message)
                return Result.success()
            }
        }
        
        // Keep the last images if they are less than four hours old
        val lastUpdate = lastUpdateCache.invoke(widgetId)
        // This check runs both after a successful render and when no data came back. For example,
        // an update 3 hours ago is 10,800,000 ms old, within the 14,400,000 ms limit, so only the
        // progress ring is hidden.
        if (lastUpdate != -1L && System.currentTimeMillis() - lastUpdate <= 14400000L) {
            webcamWidget.hideProgress()
        } else {
            val errorCode = response.errorOrNull()?.errorTag
            // Only the error tag "R70" gets the specific unavailable message; any other tag, or
            // none, gets the generic one.
            webcamWidget.showError(if (errorCode == "R70") "Webcam unavailable" else "Cannot load webcam images")
            val errorMessage = response.errorOrNull()?.message
            sendDeviceInfo("W44", "$errorCode $errorMessage")
        }
        
        return Result.success()
    }
}
