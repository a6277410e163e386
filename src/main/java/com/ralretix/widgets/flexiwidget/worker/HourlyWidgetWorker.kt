/*
 * Refreshes one hourly forecast widget from a WorkManager job. doWork reads the widget's Glance
 * preferences and takes coordinates from the stored device location (fetching a new fix when none
 * is stored) or from the saved custom coordinates. It then loads a detailed forecast, caches and
 * saves it, writes coordinates, name and timestamp back to the widget state and redraws the
 * widget. Afterwards it sends a status query and, when the widget's size is known, a grid query
 * through the analytics use case; on failure it sends a failure status and returns Result.failure.
 * getForegroundInfo and createNotification supply the notification used when the work runs in the
 * foreground.
 */
package com.ralretix.widgets.flexiwidget.worker

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.datastore.preferences.core.Preferences
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.ralretix.geolocation.NativeLocationService
import com.ralretix.widgets.BaseWidgetWorker
import com.ralretix.widgets.LocationService
import com.ralretix.widgets.domain.analytics.usecase.SendAnalyticsDataUseCase
import com.ralretix.widgets.domain.forecast.repository.ForecastRepository
import com.ralretix.widgets.domain.geo.model.LocationModel
import com.ralretix.widgets.domain.geo.usecase.GetDisplayNameByLocationUseCase
import com.ralretix.widgets.domain.geo.usecase.GetLatestLocationUseCase
import com.ralretix.widgets.flexiwidget.HourlyWidgetReceiver
import com.ralretix.widgets.location.LOCATION_TIMEOUT_WITH_FALLBACK
import com.zentanex.android.R
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.math.roundToInt
import kotlinx.coroutines.TimeoutCancellationException
import org.koin.core.component.inject
import unnamed.ForecastStorage
import unnamed.HourlyWidget
import unnamed.HourlyWidgetKeys
import unnamed.NativeGeolocationPreference
import unnamed.cacheWidgetForecast

/**
 * Its dependencies come from Koin through by inject(), which is lazy, so each one is resolved only
 * the first time doWork or a helper reads it.
 */
public final class HourlyWidgetWorker(
    val appContext: Context,
    workerParams: WorkerParameters,
) : BaseWidgetWorker(appContext, workerParams) {
    /**
     * Only used when the widget follows the current location, to replace the stored place name.
     */
    val locationNameLookup: GetDisplayNameByLocationUseCase by inject()

    /**
     * Read in resolveLocation to pick which location service fetches a new fix.
     */
    private val nativeLocationSetting: NativeGeolocationPreference by inject()

    /**
     * Read before and after resolveLocation in doWork, and used as the fallback result when
     * resolveLocation fails.
     */
    private val storedLocationProvider: GetLatestLocationUseCase by inject()

    val hourlyForecastLoader: ForecastRepository by inject()

    /**
     * Builds a query from the optional parts that are set: reason when non-null, location when
     * non-empty, freshness and count when zero or more, so the defaults leave them out. For
     * example, ("failure", "timeout") gives "widget/hourly/update?status=failure&reason=timeout".
     * doWork passes the location mode ("current" or "custom") here, not the place name.
     */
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
        val analyticsRepository = analyticsHolder.value
        val context = appContext
        // A failed package lookup or a null versionName both yield an empty version string.
        val versionName = try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            packageInfo.versionName.orEmpty()
        } catch (e: PackageManager.NameNotFoundException) {
            e.toString()
            ""
        }
        val language = Locale.getDefault().language
        // An empty default-locale language falls back to "en", the same rule used for the name and
        // forecast requests.
        val locale = if (language.length == 0) "en" else language
        val metrics = context.resources.displayMetrics
        val result = analyticsRepository(
            SendAnalyticsDataUseCase.Params(query, versionName, locale, metrics.widthPixels, metrics.heightPixels, false)
        )
        // A failed send is only logged, so analytics problems never change the worker's result.
        if (!result.isSuccess) Log.d("HourlyWidgetWorker", "Can not send analytics data (R16): ${result.errorOrNull()?.message}")
    }

    public override suspend fun doWork(): Result {
        // -1 marks missing input data.
        val widgetId = inputData.getInt("widgetId", -1)
        if (widgetId == -1) {
            sendDeviceInfo("W58", "Widget ID is not provided")
            return Result.failure()
        }

        // An id the Glance manager can't map throws IllegalArgumentException; the work then fails
        // without sending a status.
        val widgetHandle = try {
            GlanceAppWidgetManager(appContext).getGlanceIdBy(widgetId)
        } catch (e: IllegalArgumentException) {
            return Result.failure()
        }

        try {
            val prefs: Preferences = getAppWidgetState(appContext, PreferencesGlanceStateDefinition, widgetHandle)
            // With no saved setting, the widget follows the current location; missing coordinates
            // default to 0.0, 0.0 and a missing timestamp to 0.
            val useCurrentLocation = prefs.get(HourlyWidgetKeys.USE_CURRENT_LOCATION) ?: true
            val lastUpdate = prefs.get(HourlyWidgetKeys.LAST_UPDATE) ?: 0L
            var latitude = prefs.get(HourlyWidgetKeys.LATITUDE) ?: 0.0
            var longitude = prefs.get(HourlyWidgetKeys.LONGITUDE) ?: 0.0
            var locationName = prefs.get(HourlyWidgetKeys.LOCATION_NAME) ?: ""
            val style = prefs.get(HourlyWidgetKeys.STYLE) ?: ""
            val forecastOption = prefs.get(HourlyWidgetKeys.FORECAST_OPTION) ?: false
            // This mode string, not the place name, is what the status queries report as the
            // location.
            val locationMode = if (useCurrentLocation) "current" else "custom"

            if (useCurrentLocation) {
                var location = storedLocationProvider()
                if (location == null) {
                    // Resolving stores the new location; it is read back from the provider below.
                    resolveLocation()
                    location = storedLocationProvider()
                }
                // The comparison is false for NaN as well as for latitudes below -90, so either
                // case counts as no usable location.
                if (location == null || !(location.latitude >= -90.0f)) {
                    sendDeviceInfo("W60", "Location not loaded")
                    sendUpdateStatus("failure", "location_unavailable", locationMode)
                    return Result.failure()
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
                // The name is replaced by the lookup result, or by an empty string when the lookup
                // fails; in custom mode the saved name is kept unchanged.
                val nameResult = nameLookup(
                    GetDisplayNameByLocationUseCase.Params(location.latitude, location.longitude, nameLanguage, versionCode / 10, 2)
                )
                locationName = nameResult.getOrNull() ?: ""
            }

            // An empty saved style falls back to "mblue".
            val styleName = if (style.length == 0) "mblue" else style
            val forecastLoader = hourlyForecastLoader
            val language = Locale.getDefault().language
            val forecastLanguage = if (language.length == 0) "en" else language
            // A failed lookup gives -1, and the integer division below turns that into 0; for
            // example, 1234 becomes 123.
            val versionCode = try {
                appContext.packageManager.getPackageInfo(appContext.packageName, 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.toString()
                -1
            }
            val forecastResult = forecastLoader.getDetailForecast(
                styleName,
                latitude.toFloat(),
                longitude.toFloat(),
                forecastLanguage,
                versionCode / 10,
                11,
                widgetId,
                forecastOption
            )
            // Only the second element of the result pair is used; it is null when loading failed.
            // The null still goes to cacheWidgetForecast, but only a real forecast is saved. A
            // failed load doesn't stop the success path below.
            val forecast = forecastResult.getOrNull()?.second
            cacheWidgetForecast(forecast, widgetId)
            if (forecast != null) {
                ForecastStorage.save(appContext, widgetId, forecast)
            }

            // One timestamp is both stored as LAST_UPDATE and used for the freshness value.
            val updatedAt = System.currentTimeMillis()
            // The state is written before the redraw so the widget renders the new coordinates and
            // name.
            updateAppWidgetState(appContext, widgetHandle) { state ->
                state.set(HourlyWidgetKeys.LATITUDE, latitude)
                state.set(HourlyWidgetKeys.LONGITUDE, longitude)
                state.set(HourlyWidgetKeys.LOCATION_NAME, locationName)
                state.set(HourlyWidgetKeys.LAST_UPDATE, updatedAt)
            }
            val widget: GlanceAppWidget = HourlyWidget()
            widget.update(appContext, widgetHandle)

            // Minutes since the previous update, or -1 when no update was recorded.
            val freshnessMinutes = if (lastUpdate > 0L) (updatedAt - lastUpdate) / 60000L else -1L
            // Counts every placed hourly widget, not just this one, and reports it as count.
            val widgetCount = getWidgetCount()
            sendUpdateStatus(
                eventName = "success",
                locationName = locationMode,
                freshnessMinutes = freshnessMinutes,
                tilesPlanned = widgetCount
            )
            sendGridAnalytics(widgetId)
            return Result.success()
        } catch (e: TimeoutCancellationException) {
            sendUpdateStatus("failure", "timeout")
            return Result.failure()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.toString()
            sendUpdateStatus("failure", "error")
            return Result.failure()
        }
    }

    /**
     * Both branches use the same notification id; from Android Q the location service type is
     * declared so a location fetch may run in the foreground.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(139685373, createNotification(), android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
        } else {
            ForegroundInfo(139685373, createNotification(), 0)
        }
    }

    fun createNotification(): Notification {
        // The channel is created on every call; creating an existing channel again leaves it as it
        // is.
        val manager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel = NotificationChannel("hourly_widget_channel", "Hourly Widget Update", NotificationManager.IMPORTANCE_HIGH)
        manager.createNotificationChannel(channel)

        val builder = NotificationCompat.Builder(appContext, "hourly_widget_channel")
        builder.setSmallIcon(R.drawable.logo_white)
        builder.setOngoing(true)
        builder.setAutoCancel(true)
        builder.setOnlyAlertOnce(true)
        builder.setContentTitle(appContext.getString(R.string.app_name))
        builder.setLocalOnly(true)
        // VISIBILITY_SECRET keeps the notification off the lock screen.
        builder.setVisibility(NotificationCompat.VISIBILITY_SECRET)
        builder.setContentText("Updating Hourly Widget")
        builder.setCategory("service")
        return builder.build()
    }

    /**
     * Reports an approximate grid size only when the widget manager provides both maximum
     * dimensions.
     */
    suspend fun sendGridAnalytics(widgetId: Int) {
        val context = appContext
        val options = AppWidgetManager.getInstance(context).getAppWidgetOptions(widgetId)
        // Missing option keys read as 0, which skips the report.
        val maxWidth = options.getInt("appWidgetMaxWidth", 0)
        val maxHeight = options.getInt("appWidgetMaxHeight", 0)
        if (maxWidth > 0 && maxHeight > 0) {
            // Approximate grid cells from the widget's maximum size.
            val cols = ((maxWidth + 30) / 70.0).roundToInt()
            val rows = ((maxHeight + 30) / 70.0).roundToInt()
            val analyticsRepository = analyticsHolder.value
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
            val metrics = context.resources.displayMetrics
            val result = analyticsRepository(
                SendAnalyticsDataUseCase.Params(query, versionName, locale, metrics.widthPixels, metrics.heightPixels, false)
            )
            if (!result.isSuccess) Log.d("HourlyWidgetWorker", "Can not send analytics data (R16): ${result.errorOrNull()?.message}")
        }
    }

    /**
     * The preference picks the native or the other location service; both get the same timeout. A
     * non-cancellation failure passes code W61 and the exception text to sendDeviceInfo and
     * returns the stored location instead, which may be null.
     */
    suspend fun resolveLocation(): LocationModel? {
        try {
            val useNativeLocation = nativeLocationSetting.invoke(Unit)
            val context = appContext
            if (useNativeLocation) {
                return NativeLocationService.Companion.fetch(context, LOCATION_TIMEOUT_WITH_FALLBACK)
            }
            return LocationService.Companion.fetch(context, LOCATION_TIMEOUT_WITH_FALLBACK)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            sendDeviceInfo("W61", e.toString())
            return storedLocationProvider.invoke(Unit)
        }
    }

    /**
     * Counts only widgets placed for the HourlyWidgetReceiver provider.
     */
    fun getWidgetCount(): Int {
        val context = appContext
        return AppWidgetManager.getInstance(context)
            .getAppWidgetIds(ComponentName(context, HourlyWidgetReceiver::class.java)).size
    }
}
