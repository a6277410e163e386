package com.ralretix.widgets

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.pm.PackageManager
import android.widget.RemoteViews

import androidx.work.WorkerParameters

import com.ralretix.geolocation.NativeLocationService
import com.zentanex.android.R

import java.util.Objects
import java.util.concurrent.CancellationException

import org.koin.core.component.get

import unnamed.BaseWidgetProvider
import unnamed.DisplayUtils
import unnamed.ForegroundInfoFactory
import unnamed.GeoLocation
import unnamed.LastLocationProvider
import unnamed.LastUpdateStore
import unnamed.LocationSettings
import unnamed.LocationSettingsProvider
import unnamed.MemoryUtils
import unnamed.NativeLocationCheck
import unnamed.WebcamData
import unnamed.WebcamLoader
import unnamed.WebcamRequest
import unnamed.WebcamWidgetView
import unnamed.WidgetConfig
import unnamed.WidgetErrorView
import unnamed.WidgetPrefsController
import unnamed.WidgetPrefsKeys
import unnamed.WidgetResources
import unnamed.WidgetType
import unnamed.WidgetUpdateException
import unnamed.WorkResult
import unnamed.WorkSuccess

class WebcamWidgetWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : BaseWidgetWorker(context, workerParams) {

    private val preferences: WidgetPrefsController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<WidgetPrefsController>()
    }

    private val webcamRepository: WebcamLoader by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<WebcamLoader>()
    }

    private val lastUpdateCache: LastUpdateStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<LastUpdateStore>()
    }

    private val locationServiceProvider: LocationSettingsProvider by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<LocationSettingsProvider>()
    }

    private val locationEnabledProvider: NativeLocationCheck by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<NativeLocationCheck>()
    }

    private val locationProvider: LastLocationProvider by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<LastLocationProvider>()
    }

    override suspend fun doWork(): WorkResult {
        val widgetId: Int = inputData.b()
        
        // -1 marks a missing widget id. Success is returned so the work is not retried for a
        // widget that cannot be addressed.
        if (widgetId == -1) {
            reportError("W42", "Widget ID is not provided")
            return WorkSuccess()
        }
        
        val operation = inputData.getString("operation")
        val manual = inputData.getBoolean("manual", false)
        val startAnimation = inputData.getBoolean(
            "startAnimation", 
            (widgetConfigMap.invoke(widgetId) as WidgetConfig).autoStart()
        )
        // The key carries the widget id, so each widget has its own show-error flag, which
        // defaults to true.
        val showError = inputData.getBoolean("SHOW_ERROR_$widgetId", true)

        try {
            val result: WorkResult? = when (operation) {
                "UPDATE",
                "START_CLICKED",
                "SYNC_CLICKED",
                AppWidgetManager.ACTION_APPWIDGET_UPDATE,
                "FORCE_UPDATE",
                "STOP_CLICKED" -> {
                    loadWebcamData(widgetId, manual, startAnimation, showError)
                }
                
                "SHOW_NOTIFICATION_ERROR" -> {
                    notifyUpdatesDisabled(widgetId)
                }
                
                else -> {
                    WorkSuccess()
                }
            }
            // An operation that yields no result is still reported as success.
            return result ?: WorkSuccess()
        } catch (exception: WidgetUpdateException) {
            val provider = AppWidgetManager.getInstance(context)
            val widgetManager = Objects.requireNonNull<AppWidgetManager>(provider)
            WidgetErrorView(widgetId, widgetManager, context).showError("Cannot load widget data")
        }
        
        return WorkSuccess()
    }

    override fun createForegroundInfo(): Any {
        return ForegroundInfoFactory.create(context, WidgetType.WEBCAM)
    }

    private suspend fun loadLocation(): GeoLocation? {
        return try {
            val isEnabled = locationEnabledProvider.invoke(Unit) as Boolean
            
            if (isEnabled) {
                val service = locationServiceProvider.invoke(Unit) as LocationSettings
                NativeLocationService.requestLocation(context, service) as GeoLocation?
            } else {
                val service = locationServiceProvider.invoke(Unit) as LocationSettings
                LocationService.requestLocation(context, service) as GeoLocation?
            }
        } catch (e: CancellationException) {
            throw e
        } catch (exception: Exception) {
            val message = "loadLocation exception: $exception"
            reportError("W43", message)
            // On any other failure the last known location is returned, which may be null.
            locationProvider.invoke(Unit) as GeoLocation?
        }
    }

    private suspend fun notifyUpdatesDisabled(widgetId: Int): WorkResult? {
        val provider = AppWidgetManager.getInstance(context)
        val widgetManager = Objects.requireNonNull<AppWidgetManager>(provider)
        WebcamWidgetView(widgetId, widgetManager, context).showError("Notifications are disabled, cannot update widget")
        return WorkResult.success()
    }

    private suspend fun loadWebcamData(
        widgetId: Int,
        manual: Boolean,
        startAnimation: Boolean,
        showError: Boolean
    ): WorkResult? {
        val provider = AppWidgetManager.getInstance(context)
        val widgetManager = Objects.requireNonNull<AppWidgetManager>(provider)
        val webcamWidget = WebcamWidgetView(widgetId, widgetManager, context)
        
        // commit() writes synchronously, so the auto-start flag is persisted before the widget is
        // redrawn.
        preferences.storage.preferences.edit().putBoolean(
            WidgetPrefsKeys.key(widgetId, "SHOULD_AUTO_START"),
            startAnimation
        ).commit()
        
        val widgetData = webcamWidget.config()
        // The error layout takes precedence over the compact and standard layouts whenever
        // showError is set.
        val layoutId = if (showError) {
            WidgetResources.errorLayouts[BaseWidgetProvider.layoutIndex(context, widgetData.sizeMode())]
        } else if (widgetData.isCompact()) {
            WidgetResources.compactLayouts[BaseWidgetProvider.layoutIndex(context, widgetData.sizeMode())]
        } else {
            WidgetResources.standardLayouts[BaseWidgetProvider.layoutIndex(context, widgetData.sizeMode())]
        }
        
        val remoteViews = RemoteViews(context.packageName, layoutId)
        System.currentTimeMillis()
        
        // 8 is View.GONE and 0 is View.VISIBLE. This sets the loading state, with the icon and
        // menu hidden and the progress ring shown.
        remoteViews.setViewVisibility(R.id.ivIco, 8)
        remoteViews.setViewVisibility(R.id.progressRing, 0)
        remoteViews.setViewVisibility(R.id.rlReloadBtn, 0)
        remoteViews.setViewVisibility(R.id.rlRadarContent, 0)
        remoteViews.setViewVisibility(R.id.linear_layout_menu, 8)
        remoteViews.setViewVisibility(R.id.relative_layout_close_menu, 8)
        
        val background = WidgetResources.backgroundFor(
            BaseWidgetProvider.layoutIndex(context, widgetData.sizeMode()), 
            widgetData.backgroundStyle()
        )
        
        if (background != null) {
            remoteViews.setInt(R.id.main_background, "setBackgroundResource", (background as Number).toInt())
        }
        
        // A partial update merges these changes into the existing widget views, so the loading
        // state appears before the webcam request runs.
        widgetManager.partiallyUpdateAppWidget(widgetId, remoteViews)
        
        val widgetConfig = widgetConfigMap.invoke(widgetId) as WidgetConfig
        val hasStationId = widgetConfig.webcamId() != -1L
        // A point at exactly 0,0 is treated as not set, so a location there counts as having no
        // coordinates.
        val hasPoint = !(widgetConfig.latitude() == 0.0f && widgetConfig.longitude() == 0.0f)
        // Without a webcam id or a chosen location the widget follows the device location
        val nearestMode = !hasStationId && widgetConfig.locationIndex() == -1
        
        val lat: Double?
        val lon: Double?
        if (nearestMode) {
            var location = locationProvider.invoke(Unit) as GeoLocation?
            if (location == null) {
                // The returned location is not used; the stored last location is read again
                // afterwards.
                loadLocation()
                location = locationProvider.invoke(Unit) as GeoLocation?
            }
            if (location == null) {
                webcamWidget.showError("Location unavailable")
                reportError("W43", "Nearest mode: GPS location not available")
                return WorkResult.success()
            }
            lat = location.latitude().toDouble()
            lon = location.longitude()
        } else {
            if (!hasStationId && !hasPoint) {
                webcamWidget.showError("Cannot load webcam images")
                reportError("W43", "Webcam ID and coordinates are not provided")
                return WorkResult.success()
            }
            // Coordinates are sent only when no webcam id is set; with an id, lat and lon stay
            // null.
            lat = if (!hasStationId && hasPoint) widgetConfig.latitude().toDouble() else null
            lon = if (!hasStationId && hasPoint) widgetConfig.longitude().toDouble() else null
        }
        
        // Long.MAX_VALUE means no limit is known, so a 32 MB default is used
        val cacheSize = MemoryUtils.availableMemory(context).takeIf { it != Long.MAX_VALUE } ?: 33554432L
        
        val repository = webcamRepository
        val stationId = widgetConfig.webcamId().toString()
        val isAutoStart = widgetConfig.autoStart()
        val extraOption = widgetConfig.extraOption()
        
        val version = try {
            // A missing package info gives an empty version string instead of failing the load.
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
        
        val orientation = widgetConfig.sizeMode()
        val screenWidth = DisplayUtils.screenWidth(context)
        val screenHeight = DisplayUtils.screenHeight(context)
        @Suppress("DEPRECATION")
        val versionCode = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            -1
        }
        // Integer division drops the last digit, e.g. versionCode 12345 gives 1234. The -1
        // fallback gives 0.
        val buildNumber = versionCode / 10
        
        val loadRequest = WebcamRequest(
            stationId, 
            widgetId, 
            isAutoStart, 
            extraOption, 
            manual, 
            version, 
            orientation,
            screenWidth, 
            screenHeight, 
            buildNumber, 
            lat, 
            lon, 
            cacheSize
        )
        
        val response = repository.load(loadRequest)
        val data = response.data() as WebcamData?
        
        if (data != null) {
            val errors = webcamWidget.showImages(0, data.content, widgetConfig.autoStart(), data.metadata)
            // A display error ends the work here, before the cached-image check below.
            if (errors != null) {
                reportError(errors.code, errors.message)
                return WorkResult.success()
            }
        }
        
        // Keep the last images if they are less than four hours old
        val lastUpdate = (lastUpdateCache.invoke(widgetId) as Number).toLong()
        // -1 means no stored update time. 14400000 ms is 4 h, so an update 3 h 59 min old still
        // shows the cached images.
        if (lastUpdate != -1L && System.currentTimeMillis() - lastUpdate <= 14400000L) {
            webcamWidget.showCached()
        } else {
            // Only the error code "R70" gets the specific unavailable message; any other code, or
            // none, gets the generic one.
            val errorCode = response.error()?.first as String?
            webcamWidget.showError(if (errorCode == "R70") "Webcam unavailable" else "Cannot load webcam images")
            val errorMessage = response.error()?.second as String?
            reportError("W44", "$errorCode $errorMessage")
        }
        
        return WorkResult.success()
    }
}
