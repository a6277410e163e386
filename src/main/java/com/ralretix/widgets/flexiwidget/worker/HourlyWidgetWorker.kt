package com.ralretix.widgets.flexiwidget.worker

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.work.WorkerParameters
import com.ralretix.geolocation.NativeLocationService
import com.ralretix.widgets.BaseWidgetWorker
import com.ralretix.widgets.LocationService
import com.ralretix.widgets.flexiwidget.HourlyWidgetReceiver
import com.zentanex.android.R
import java.util.Locale
import java.util.concurrent.CancellationException
import org.koin.core.component.inject
import unnamed.ForegroundServiceInfo
import unnamed.GeoLocation
import unnamed.HourlyForecastLoader
import unnamed.HourlyForecastRequest
import unnamed.HourlyForecastStore
import unnamed.HourlyWidget
import unnamed.HourlyWidgetKeys
import unnamed.LocationNameLookup
import unnamed.LocationNameRequest
import unnamed.LocationOptionsProvider
import unnamed.NativeLocationSetting
import unnamed.NotificationBuilder
import unnamed.PreferencesStateDefinition
import unnamed.StoredLocationProvider
import unnamed.UpdateTimeoutException
import unnamed.WidgetContent
import unnamed.WidgetIdResolver
import unnamed.WidgetPreferences
import unnamed.WorkOutcome
import unnamed.cacheHourlyForecast
import unnamed.getWidgetState
import unnamed.roundToNearestInt
import unnamed.safeApiCall
import unnamed.updateWidgetState

public final class HourlyWidgetWorker(
    val appContext: Context,
    workerParams: WorkerParameters,
) : BaseWidgetWorker(appContext, workerParams) {
    private val locationOptionsProvider: LocationOptionsProvider by inject()

    val locationNameLookup: LocationNameLookup by inject()

    private val nativeLocationSetting: NativeLocationSetting by inject()

    private val storedLocationProvider: StoredLocationProvider by inject()

    val hourlyForecastLoader: HourlyForecastLoader by inject()

    suspend fun sendUpdateStatus(
        eventName: String,
        reason: String? = null,
        locationName: String = "",
        freshnessMinutes: Long = -1L,
        tilesPlanned: Int = -1
    ) {
        val params = StringBuilder()
        params.append("widget/hourly/update?status=$eventName")

        if (reason != null) {
            params.append("&reason=$reason")
        }
        // Defaults (null reason, empty name, negative numbers) leave their parameter out of the
        // query.
        if (locationName.length > 0) {
            params.append("&location=$locationName")
        }
        if (freshnessMinutes >= 0) {
            params.append("&freshness_min=$freshnessMinutes")
        }
        if (tilesPlanned >= 0) {
            params.append("&count=$tilesPlanned")
        }
        val query = params.toString()
        val analyticsRepository = analytics
        val context = appContext
        val versionName = try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            packageInfo.versionName.orEmpty()
        } catch (e: PackageManager.NameNotFoundException) {
            e.toString()
            ""
        }
        val language = Locale.getDefault().language
        // An empty language code falls back to "en".
        val locale = if (language.length == 0) "en" else language
        val api = analyticsRepository.remote.api
        safeApiCall(
            { api.sendEvent(false, query, versionName, locale) },
            "Can not send analytics data",
            "R16"
        )
    }

    public override suspend fun doWork(): WorkOutcome {
        val widgetId = widgetParams().appWidgetId()
        // -1 is the value used when no widget id was passed to the worker.
        if (widgetId == -1) {
            reportError("W58", "Widget ID is not provided")
            return WorkOutcome.failure()
        }

        // An id that cannot be resolved fails the work without reporting an error.
        val widgetHandle = try {
            WidgetIdResolver(appContext).resolve(widgetId)
        } catch (e: IllegalArgumentException) {
            return WorkOutcome.failure()
        }

        try {
            val prefs: WidgetPreferences = getWidgetState(appContext, PreferencesStateDefinition, widgetHandle)
            // A widget with no saved setting follows the device location, and coordinates default
            // to 0.0.
            val useCurrentLocation = prefs.get(HourlyWidgetKeys.USE_CURRENT_LOCATION) ?: true
            val lastUpdate = prefs.get(HourlyWidgetKeys.LAST_UPDATE) ?: 0L
            var latitude = prefs.get(HourlyWidgetKeys.LATITUDE) ?: 0.0
            var longitude = prefs.get(HourlyWidgetKeys.LONGITUDE) ?: 0.0
            var locationName = prefs.get(HourlyWidgetKeys.LOCATION_NAME) ?: ""
            val style = prefs.get(HourlyWidgetKeys.STYLE) ?: ""
            val forecastOption = prefs.get(HourlyWidgetKeys.FORECAST_OPTION) ?: false
            val locationMode = if (useCurrentLocation) "current" else "custom"

            if (useCurrentLocation) {
                var location = storedLocationProvider.getLastLocation()
                // When no location has been stored, one is resolved now and read back from the
                // provider.
                if (location == null) {
                    // Resolving stores the new location; it is read back from the provider below.
                    resolveLocation()
                    location = storedLocationProvider.getLastLocation()
                }
                // NaN fails every comparison, so this rejects a missing or NaN latitude as well as
                // one below -90.
                if (location == null || !(location.latitude >= -90.0f)) {
                    reportError("W60", "Location not loaded")
                    // The location parameter carries the mode ("current" or "custom"), not a place
                    // name.
                    sendUpdateStatus("failure", "location_unavailable", locationMode)
                    return WorkOutcome.failure()
                }
                latitude = location.latitude.toDouble()
                longitude = location.longitude.toDouble()
                val nameLookup = locationNameLookup
                val language = Locale.getDefault().language
                val nameLanguage = if (language.length == 0) "en" else language
                val versionCode = try {
                    appContext.packageManager.getPackageInfo(appContext.packageName, 0).versionCode
                } catch (e: PackageManager.NameNotFoundException) {
                    e.toString()
                    -1
                }
                val nameResult = nameLookup.execute(
                    LocationNameRequest(location.latitude, location.longitude, nameLanguage, versionCode / 10, 2)
                )
                // A failed name lookup does not fail the update; the name is stored as empty.
                locationName = nameResult.getOrNull() ?: ""
            }

            val styleName = if (style.length == 0) "mblue" else style
            val forecastLoader = hourlyForecastLoader
            val language = Locale.getDefault().language
            val forecastLanguage = if (language.length == 0) "en" else language
            val versionCode = try {
                appContext.packageManager.getPackageInfo(appContext.packageName, 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.toString()
                -1
            }
            val forecastResult = forecastLoader.execute(
                HourlyForecastRequest(
                    styleName,
                    latitude.toFloat(),
                    longitude.toFloat(),
                    forecastLanguage,
                    versionCode / 10,
                    widgetId,
                    forecastOption
                )
            )
            val forecast = forecastResult.getOrNull()?.first
            // The cache call gets the forecast even when it is null, but the per-widget store is
            // written only for a loaded forecast.
            cacheHourlyForecast(forecast, widgetId)
            if (forecast != null) {
                HourlyForecastStore.save(appContext, widgetId, forecast)
            }

            // One timestamp serves both the stored LAST_UPDATE and the freshness value. For
            // example, 450000 ms since the last update gives 7 minutes, truncated.
            val updatedAt = System.currentTimeMillis()
            // Coordinates, name and timestamp are written whether or not a forecast was loaded.
            updateWidgetState(appContext, widgetHandle) { state ->
                state.set(HourlyWidgetKeys.LATITUDE, latitude)
                state.set(HourlyWidgetKeys.LONGITUDE, longitude)
                state.set(HourlyWidgetKeys.LOCATION_NAME, locationName)
                state.set(HourlyWidgetKeys.LAST_UPDATE, updatedAt)
            }
            val widget: WidgetContent = HourlyWidget()
            widget.update(appContext, widgetHandle)

            // Minutes since the previous update, or -1 when no update was recorded.
            val freshnessMinutes = if (lastUpdate > 0L) (updatedAt - lastUpdate) / 60000L else -1L
            // Sent as the count parameter of the success event.
            val widgetCount = getWidgetCount()
            sendUpdateStatus(
                eventName = "success",
                locationName = locationMode,
                freshnessMinutes = freshnessMinutes,
                tilesPlanned = widgetCount
            )
            sendGridAnalytics(widgetId)
            return WorkOutcome.success()
        } catch (e: UpdateTimeoutException) {
            sendUpdateStatus("failure", "timeout")
            return WorkOutcome.failure()
        } catch (e: CancellationException) {
            // Cancellation must be rethrown before the generic catch below, or a cancelled run
            // would be reported as an "error" failure.
            throw e
        } catch (e: Exception) {
            e.toString()
            sendUpdateStatus("failure", "error")
            return WorkOutcome.failure()
        }
    }

    override fun getForegroundInfo(): Any {
        // FOREGROUND_SERVICE_TYPE_LOCATION exists from API 29; older versions get service type 0.
        return if (Build.VERSION.SDK_INT >= 29) {
            ForegroundServiceInfo(139685373, createNotification(), android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
        } else {
            ForegroundServiceInfo(139685373, createNotification(), 0)
        }
    }

    fun createNotification(): Notification {
        val manager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel = NotificationChannel("hourly_widget_channel", "Hourly Widget Update", NotificationManager.IMPORTANCE_HIGH)
        // This runs on every call; an existing channel with the same id keeps its current
        // settings.
        manager.createNotificationChannel(channel)

        val builder = NotificationBuilder(appContext, "hourly_widget_channel")
        builder.notification.icon = R.drawable.logo_white
        builder.setFlag(2, true)
        builder.setFlag(16, true)
        builder.setFlag(8, true)
        builder.contentTitle = NotificationBuilder.limitLength(appContext.getString(R.string.app_name))
        builder.localOnly = true
        builder.visibility = -1
        builder.contentText = NotificationBuilder.limitLength("Updating Hourly Widget")
        builder.category = "service"
        return builder.build()
    }

    suspend fun sendGridAnalytics(widgetId: Int) {
        val context = appContext
        val options = AppWidgetManager.getInstance(context).getAppWidgetOptions(widgetId)
        val maxWidth = options.getInt("appWidgetMaxWidth", 0)
        val maxHeight = options.getInt("appWidgetMaxHeight", 0)
        // Zero means the size option is absent, and then no grid event is sent.
        if (maxWidth > 0 && maxHeight > 0) {
            // Approximate grid cells from the widget's maximum size.
            val cols = roundToNearestInt((maxWidth + 30) / 70.0)
            // For example, a max height of 250 gives (250 + 30) / 70 = 4.0, which is 4 rows.
            val rows = roundToNearestInt((maxHeight + 30) / 70.0)
            val analyticsRepository = analytics
            val query = "widget/hourly/grid?cols=$cols&rows=$rows"
            val versionName = try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                packageInfo.versionName.orEmpty()
            } catch (e: PackageManager.NameNotFoundException) {
                e.toString()
                ""
            }
            val language = Locale.getDefault().language
            val locale = if (language.length == 0) "en" else language
            val api = analyticsRepository.remote.api
            safeApiCall(
                { api.sendEvent(false, query, versionName, locale) },
                "Can not send analytics data",
                "R16"
            )
        }
    }

    /**
     * Returns the device location from the native or the default service, chosen by the setting,
     * or the stored location if that fails.
     */
    suspend fun resolveLocation(): GeoLocation? {
        try {
            val useNativeLocation = nativeLocationSetting.invoke(Unit)
            val context = appContext
            if (useNativeLocation) {
                val options = locationOptionsProvider.invoke(Unit)
                return NativeLocationService.getLocation(context, options)
            }
            val options = locationOptionsProvider.invoke(Unit)
            return LocationService.getLocation(context, options)
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation still propagates; every other error falls back to
            // the stored location.
            throw e
        } catch (e: Exception) {
            reportError("W61", e.toString())
            return storedLocationProvider.invoke(Unit)
        }
    }

    /**
     * This counts every hourly widget placed, not only the one being updated.
     */
    fun getWidgetCount(): Int {
        val context = appContext
        return AppWidgetManager.getInstance(context)
            .getAppWidgetIds(ComponentName(context, HourlyWidgetReceiver::class.java)).size
    }
}
