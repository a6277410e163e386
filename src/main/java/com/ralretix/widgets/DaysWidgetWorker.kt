/*
 * Refreshes a days-forecast home-screen widget as a WorkManager job, driven by the widget id,
 * operation and flags in its input data. doWork dispatches to syncWidget, updateWidget or
 * notifyNotificationsDisabled. Widgets with a custom or favorite location load the forecast
 * straight from their stored coordinates. Other widgets get a device location first, store a
 * display name for it through updateWeather, and then load the forecast. getForegroundInfo
 * supplies the notification the job shows while it runs in the foreground, and the four
 * dependencies are resolved lazily from widgetKodein on first use.
 */
package com.ralretix.widgets

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.ralretix.geolocation.NativeLocationService
import com.zentanex.android.R
import java.util.Locale
import kotlinx.coroutines.CancellationException
import org.kodein.di.direct
import org.kodein.di.instance
import com.ralretix.widgets.domain.forecast.repository.ForecastRepository
import com.ralretix.widgets.domain.geo.model.LocationModel
import com.ralretix.widgets.domain.geo.usecase.GetDisplayNameByLocationUseCase
import com.ralretix.widgets.domain.geo.usecase.GetLatestLocationUseCase
import com.ralretix.widgets.domain.widgets.usecase.StoreLocationUseCase
import com.ralretix.widgets.location.LOCATION_TIMEOUT_WITH_FALLBACK
import unnamed.DaysWidgetUpdater
import unnamed.NativeGeolocationPreference
import unnamed.PreferencesWidget
import unnamed.WidgetException

/**
 * Worker responsible for updating the days forecast widget.
 */
class DaysWidgetWorker(
    context: Context,
    workerParams: WorkerParameters
) : BaseWidgetWorker(context, workerParams) {

    /**
     * Resolved on first access; only loadForecast uses it, through getDaysForecast.
     */
    private val forecastRepo by lazy {
        widgetKodein.direct.instance<ForecastRepository>()
    }

    /**
     * Called in updateWeather with coordinates, language and API code; the string it returns
     * becomes the stored location name.
     */
    private val weatherRepo by lazy {
        widgetKodein.direct.instance<GetDisplayNameByLocationUseCase>()
    }

    /**
     * Read in fetchLocation: true selects NativeLocationService, false selects LocationService.
     */
    private val hasFineLocationPermission by lazy {
        widgetKodein.direct.instance<NativeGeolocationPreference>()
    }

    /**
     * Gives the latest known LocationModel or null; updateWidget calls it a second time after
     * fetchLocation when the first call gives null.
     */
    private val getLocation by lazy {
        widgetKodein.direct.instance<GetLatestLocationUseCase>()
    }

    /**
     * Main worker entry point - updates the widget according to the requested operation.
     */
    override suspend fun doWork(): Result {
        val inData = inputData
        // -1 marks a missing id; the job then reports W54 and fails without drawing anything on a
        // widget.
        val widgetId = inData.getInt("widgetId", -1)

        if (widgetId == -1) {
            sendDeviceInfo("W54", "Widget ID is not provided")
            return Result.failure()
        }

        val operation = inData.getString("operation")
        val isManual = inData.getBoolean("manual", false)
        // The key embeds the widget id, so the flag is set per widget and defaults to true; it is
        // passed on to showLoadingState.
        val showError = inData.getBoolean("SHOW_ERROR_$widgetId", true)
        val widgetManager = AppWidgetManager.getInstance(context)

        try {
            // A null or unknown operation returns failure at once and leaves the widget as it is.
            when (operation) {
                "SYNC_CLICKED" -> {
                    return syncWidget(widgetId, isManual, showError, widgetManager)
                }

                // The system update action, UPDATE and FORCE_UPDATE all take the same path;
                // nothing here treats them differently.
                AppWidgetManager.ACTION_APPWIDGET_UPDATE,
                "UPDATE",
                "FORCE_UPDATE" -> {
                    val result = updateWidget(widgetId, isManual, showError, widgetManager)
                    return result
                }

                "SHOW_NOTIFICATION_ERROR" -> {
                    return notifyNotificationsDisabled(widgetId, widgetManager)
                }

                else -> return Result.failure()
            }
        } catch (e: WidgetException) {
            // A WidgetException from any branch ends here, and control falls through to the
            // generic error below.
            e.toString()
        }

        // Reached only after a WidgetException, because every other path returns inside the try.
        DaysWidgetUpdater(widgetId, widgetManager, context).showError("Cannot load widget data")
        return Result.failure()
    }


    override suspend fun getForegroundInfo(): ForegroundInfo {
        // The same id is used on every call, so each foreground run reuses one notification slot.
        val notificationId = 139685372
        // Provide the notification content

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Q and later the location foreground-service type is declared, which covers the
            // location fetches this worker makes; older versions pass 0.
            ForegroundInfo(
                notificationId,
                createNotification(),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
            )
        } else {
            ForegroundInfo(notificationId, createNotification(), 0)
        }
    }

    private fun createNotification(): android.app.Notification {


        // Creating a channel again with an existing id does not add a second channel, so this can
        // run on every foreground start.
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channelId = "days_widget_channel"
        val channel = NotificationChannel(
            /* id = */ channelId,
            /* name = */ "Days Widget Update",
            /* importance = */ NotificationManager.IMPORTANCE_HIGH,
        )
        manager.createNotificationChannel(channel)
        val builder = NotificationCompat.Builder(context, channelId).apply {
            setSmallIcon(R.drawable.logo_white)
            setOngoing(true)
            setAutoCancel(true)
            setOnlyAlertOnce(true)
            this.setContentTitle(context.getString(R.string.app_name))
            setLocalOnly(true)
            setColor(Color.WHITE)
            setContentText("Updating days widget")
            setCategory(NotificationCompat.CATEGORY_SERVICE)
        }
        return builder.build()
    }


    /**
     * Shows error when notifications are disabled.
     */
    private fun notifyNotificationsDisabled(
        widgetId: Int,
        widgetManager: AppWidgetManager
    ): Result {
        val updater = DaysWidgetUpdater(widgetId, widgetManager, context)
        updater.showError("Notifications are disabled, cannot update widget")
        // Success is returned even though an error is shown, so WorkManager records the run as
        // finished rather than failed.
        return Result.success()
    }

    /**
     * Updates widget with location-based weather forecast.
     */
    private suspend fun updateWidget(
        widgetId: Int,
        isManual: Boolean,
        showError: Boolean,
        widgetManager: AppWidgetManager
    ): Result {
        val updater = DaysWidgetUpdater(widgetId, widgetManager, context)
        updater.showLoadingState(showError)

        val settings = widgetSettingsStore.value.get(widgetId)

        // Check if widget has custom or favorite location
        if (settings.isCustomLocation || settings.locType >= 0) {
            // Favorite (locType >= 0) or custom widgets use their stored coordinates; the Result
            // of loadForecast is ignored and success is returned either way.
            loadForecast(
                widgetId,
                settings.weatherModelId.orEmpty(),
                settings.lat,
                settings.lon,
                updater,
                isManual,

                )
            return Result.success()
        }

        // Get current location and update forecast
        var lastLocation = getLocation(Unit)
        // fetchLocation's return value is discarded; the location comes from the second
        // getLocation call.
        if (lastLocation == null) {
            fetchLocation()
            lastLocation = getLocation(Unit)
        }
        // A null location is handled in handleLocation, which shows the error.
        handleLocation(lastLocation, widgetId, settings, updater, isManual)
        return Result.success()
    }

    private suspend fun fetchLocation(): LocationModel? {
        // Cancellation is rethrown so a stopped job ends; any other exception is reported as W57,
        // and the last known location, possibly null, is returned instead.
        return try {
            val hasPermission = hasFineLocationPermission(Unit)
            if (hasPermission) {
                NativeLocationService.Companion.fetch(context, LOCATION_TIMEOUT_WITH_FALLBACK)
            } else {
                LocationService.Companion.fetch(context, LOCATION_TIMEOUT_WITH_FALLBACK)
            }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            sendDeviceInfo("W57", ex.toString())
            getLocation(Unit)
        }
    }


    /**
     * Fetches weather content for the location and stores it for the widget.
     */
    private suspend fun updateWeather(
        location: LocationModel,
        widgetId: Int
    ) {
        val client = weatherRepo
        val lat = location.latitude
        val lon = location.longitude
        // An empty default language falls back to "en".
        val lang = Locale.getDefault().language.takeIf { it.isNotEmpty() } ?: "en"

        val versionCode = try {
            context.packageManager.getPackageInfo(
                context.packageName,
                0
            ).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            // A missing package gives versionCode -1.
            e.toString()
            -1
        }
        // Integer division, so versionCode 4527 gives 452 and the -1 fallback gives 0.
        val apiCode = versionCode / 10
        val query = GetDisplayNameByLocationUseCase.Params(lat, lon, lang, apiCode, 1)
        val weatherResult = client(query)
        val latitude = location.latitude
        val longitude = location.longitude
        var timeStr = location.timestamp
        // A timestamp of zero or less is replaced with the current time, and that value is stored
        // as both the location and the forecast timestamp.
        if (timeStr <= 0L) {
            timeStr = System.currentTimeMillis()
        }

        // On failure the name is an empty string, and it is still stored.
        val content = weatherResult.getOrNull().orEmpty()
        // locationType -1 stays below the >= 0 threshold that updateWidget and syncWidget use for
        // favorite locations.
        dataStore.value(
            StoreLocationUseCase.Params(
                widgetId = widgetId,
                isLocationActual = true,
                isForecastActual = true,
                locationName = content,
                locationType = -1,
                lat = latitude,
                lon = longitude,
                locationTimeStamp = timeStr,
                forecastTimeStamp = timeStr
            )
        )
    }

    /**
     * Handles location update and refreshes forecast.
     */
    private suspend fun handleLocation(
        location: LocationModel?,
        widgetId: Int,
        settings: PreferencesWidget,
        updater: DaysWidgetUpdater,
        isManual: Boolean
    ) {
        // The negated comparison also rejects NaN: for NaN, latitude >= -90f is false, so it is
        // treated like a missing location, as is anything below -90.
        if (location == null || !(location.latitude >= -90f)) {
            sendDeviceInfo(
                "W56", "Location not loaded"
            )
            updater.showError("Cannot load your location")
            return
        }

        // The location name is stored before the forecast loads, so it is saved even when the
        // forecast request fails.
        updateWeather(location, widgetId)

        // Update forecast data

        val modelId = settings.weatherModelId.orEmpty()

        loadForecast(widgetId, modelId, location.latitude, location.longitude, updater, isManual, )
    }

    /**
     * Loads the days forecast for the given coordinates and renders it into the widget.
     */
    private suspend fun loadForecast(
        widgetId: Int,
        modelId: String,
        lat: Float,
        lon: Float,
        widgetUpdater: DaysWidgetUpdater,
        manual: Boolean,
    ): Result {
        val client = forecastRepo
        val lang = Locale.getDefault().language.takeIf { it.isNotEmpty() } ?: "en"

        val versionCode = try {
            context.packageManager.getPackageInfo(
                context.packageName,
                0
            ).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.toString()
            -1
        }
        val apiCode = versionCode / 10

        val query =
            client.getDaysForecast(modelId, lat, lon, lang, apiCode, 1, widgetId)
        // On success the pair's second element is rendered and its first is sent to analytics.
        val data = query.getOrNull()
        if (data != null) {
            widgetUpdater.renderWidget(data.second, 0, )

            sendRefreshAnalyticsDetailed(
                "dayforecast",
                manual,
                data.first,
                widgetId,
                false
            )
            return Result.success()
        } else {
            // Both parts come from errorOrNull, so the message can read "null" when no error
            // object is present.
            sendDeviceInfo(
                "W55", "Cannot load forecast data: ${query.errorOrNull()?.message}" +
                        " ${query.errorOrNull()?.errorTag}"
            )

            widgetUpdater.showError("Cannot load forecast data")
        }

        // Reached only after the error state has been drawn on the widget.
        return Result.failure()
    }


    /**
     * Unlike updateWidget, the favorite and custom path returns loadForecast's own Result. Other
     * widgets always attempt a fresh fetch before updateWidget, and updateWidget shows the loading
     * state again.
     */
    suspend fun syncWidget(
        widgetId: Int, isManual: Boolean,
        showError: Boolean, widgetManager: AppWidgetManager,
    ): Result {
        val updater = DaysWidgetUpdater(widgetId, widgetManager, context)
        updater.showLoadingState(showError)
        val settings = widgetSettingsStore.value.get(widgetId)
        val modelId = settings.weatherModelId.orEmpty()
        if (settings.isCustomLocation || settings.locType >= 0) {
            return loadForecast(
                widgetId,
                modelId,
                settings.lat,
                settings.lon,
                updater,
                isManual,
            )
        }
        // The fetch runs even when a location is already known, whereas updateWidget fetches only
        // when getLocation gives null.
        fetchLocation()
        return updateWidget(widgetId, isManual, showError, widgetManager)
    }
}
