/*
 * Refreshes a single detail home-screen widget as a WorkManager job, with the path chosen by the
 * "operation" input. Update requests take coordinates either from the widget's saved settings or
 * from the device location, then fetch a detail forecast and render it through
 * DetailWidgetUpdater. A sync click first requests a new device fix and then runs the same update.
 * A device location is stored for the widget, together with a lookup result, before its forecast
 * is loaded. The locationResult field carries the outcome of the device-location path from
 * handleLocation back to updateWidgetData.
 */
package com.ralretix.widgets

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.ralretix.geolocation.NativeLocationService
import com.zentanex.android.R
import kotlinx.coroutines.CancellationException
import java.util.Locale
import com.ralretix.widgets.domain.forecast.repository.ForecastRepository
import com.ralretix.widgets.domain.geo.model.LocationModel
import com.ralretix.widgets.domain.geo.usecase.GetDisplayNameByLocationUseCase
import com.ralretix.widgets.domain.geo.usecase.GetLatestLocationUseCase
import com.ralretix.widgets.domain.widgets.usecase.StoreLocationUseCase
import com.ralretix.widgets.location.LOCATION_TIMEOUT_WITH_FALLBACK
import org.koin.core.component.inject
import unnamed.DetailWidgetUpdater
import unnamed.NativeGeolocationPreference
import unnamed.PreferencesWidget
import unnamed.WidgetException

class DetailWidgetWorker(
    context: Context,
    params: WorkerParameters
) : BaseWidgetWorker(context, params) {

    /**
     * Koin resolves each injected dependency lazily on first access. This use case is called only
     * in storeWidgetLocation, and its result, when present, is saved with the device location.
     */
    private val weatherRepository by inject<GetDisplayNameByLocationUseCase>()

    private val forecastRepository by inject<ForecastRepository>()
    /**
     * Invoked with Unit, it returns the Boolean that picks the location service in fetchLocation.
     */
    private val hasLocationPermission by inject<NativeGeolocationPreference>()
    /**
     * Returns the latest stored location, or null when there is none. It is read before a fresh
     * fetch and again after it.
     */
    private val cachedLocation by inject<GetLatestLocationUseCase>()
    /**
     * Starts as failure and is overwritten only when handleLocation receives a usable location, so
     * a missing location makes updateWidgetData return failure.
     */
    private var locationResult: Result = Result.failure()

    companion object {
        const val WIDGET_NOTIFICATION_ID = 139685371
    }

    /**
     * Returns whatever the chosen branch returns. A WidgetException thrown inside the dispatch is
     * caught, and then the widget shows "Cannot load widget data" and the job fails. An unknown or
     * missing operation fails without touching the widget.
     */
    override suspend fun doWork(): Result {
        // -1 marks a missing id; that case is reported as W58 and the job ends before any widget
        // is touched.
        val widgetId = inputData.getInt("widgetId", -1)
        if (widgetId == -1) {
            sendDeviceInfo("W58", "Widget ID is not provided")
            return Result.failure()
        }

        val widgetManager = AppWidgetManager.getInstance(context)
        val operation = inputData.getString("operation")
        val forceUpdate = inputData.getBoolean("manual", false)
        // The key is per widget, so widget 7 reads "SHOW_ERROR_7". An absent key defaults to true.
        val showUpdateError = inputData.getBoolean("SHOW_ERROR_$widgetId", true)

        try {
            return when (operation) {
                "UPDATE", "FORCE_UPDATE", "android.appwidget.action.APPWIDGET_UPDATE" -> {
                    // Both explicit update operations and the system APPWIDGET_UPDATE broadcast
                    // share this path, which uses the cached location before fetching a new one.
                    val success = updateWidgetData(widgetId, forceUpdate, showUpdateError, widgetManager)
                    success
                }

                "SYNC_CLICKED" -> {
                    // A sync click goes through updateWidget, which requests a fresh device fix
                    // even when a cached one exists.
                    val success = updateWidget(widgetId, forceUpdate, showUpdateError, widgetManager)
                    success
                }

                "SHOW_NOTIFICATION_ERROR" -> {
                    reportNotificationsDisabled(widgetId, widgetManager)
                }

                else -> {
                    Result.failure()
                }
            }
        } catch (e: WidgetException) {
            e.toString()
        }
        // Reached only after a WidgetException was caught, since every branch of the when returns.
        DetailWidgetUpdater(widgetId, widgetManager, context).showError("Cannot load widget data")
        return Result.failure()
    }

    /**
     * On Android Q and later the foreground type is declared as location, which matches the
     * location fetch this worker may run. Earlier versions use the constructor without a type.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(
                WIDGET_NOTIFICATION_ID,
                createNotification(),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
            )
        } else {
            ForegroundInfo(WIDGET_NOTIFICATION_ID, createNotification())
        }
    }

    private fun createNotification(): Notification {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel whose id already exists leaves that channel's settings as they are,
        // so this runs on every foreground request without altering an existing channel.
        val channel = NotificationChannel(
            "detail_widget_channel",
            "Detail Widget Update",
            NotificationManager.IMPORTANCE_HIGH
        )
        notificationManager.createNotificationChannel(channel)
        return NotificationCompat.Builder(context, "detail_widget_channel").apply {
            setSmallIcon(R.drawable.logo_white)
            setOngoing(true)
            setAutoCancel(true)
            setOnlyAlertOnce(true)
            setContentTitle(context.getString(R.string.app_name))
            setLocalOnly(true)
            // Secret visibility keeps the notification off the lock screen.
            setVisibility(NotificationCompat.VISIBILITY_SECRET)
            setContentText("Updating detail widget")
            setCategory(NotificationCompat.CATEGORY_SERVICE)
        }.build()
    }

    private suspend fun reportNotificationsDisabled(
        widgetId: Int,
        widgetManager: AppWidgetManager
    ): Result {
        // Shows the message and still returns success, so WorkManager does not record this report
        // as a failed job.
        val widgetUpdater = DetailWidgetUpdater(widgetId, widgetManager, context)
        widgetUpdater.showError("Notifications are disabled, cannot update widget")
        return Result.success()
    }

    private suspend fun updateWidgetData(
        widgetId: Int,
        forceUpdate: Boolean,
        showUpdateError: Boolean,
        widgetManager: AppWidgetManager
    ): Result {
        // The spinner is shown first, and showUpdateError is passed through to it. On the device
        // path the method returns whatever handleLocation left in locationResult.
        val widgetUpdater = DetailWidgetUpdater(widgetId, widgetManager, context)
        widgetUpdater.showSpinner(showUpdateError)

        val widgetSettings = widgetSettingsStore.value.get(widgetId)

        // A custom location or a favorite (location type zero or more) means the stored
        // coordinates are used, and the device location is skipped.
        if (widgetSettings.isCustomLocation || widgetSettings.locType >= 0) {
            val lat = widgetSettings.lat
            val lon = widgetSettings.lon
            return loadForecast(widgetSettings, widgetId, widgetUpdater, forceUpdate, lat, lon)
        } else {
            // When nothing is cached, a fetch is run and the cache is read again. This second
            // read, which may still be null, is what handleLocation receives.
            var loc = cachedLocation(Unit)
            if (loc == null) {
                fetchLocation()
                loc = cachedLocation(Unit)
            }
            handleLocation(loc, widgetId, widgetSettings, widgetUpdater, forceUpdate)
        }
        return locationResult
    }

    /**
     * Returns the fetched location. On any failure other than cancellation it reports W61 and
     * falls back to the cached location, which may be null.
     */
    private suspend fun fetchLocation(): LocationModel? {
        return try {
            // The preference chooses between NativeLocationService and LocationService; both wait
            // the same time for a fix.
            val location = if (hasLocationPermission(Unit)) {
                NativeLocationService.Companion.fetch(context, LOCATION_TIMEOUT_WITH_FALLBACK)
            } else {
                LocationService.Companion.fetch(context, LOCATION_TIMEOUT_WITH_FALLBACK)
            }
            location
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that stopping the work also stops this coroutine.
            throw e
        } catch (e: Exception) {
            sendDeviceInfo("W61", e.toString())
            cachedLocation(Unit)
        }
    }

    private suspend fun handleLocation(
        deviceLocation: LocationModel?,
        widgetId: Int,
        widgetSettings: PreferencesWidget,
        widgetUpdater: DetailWidgetUpdater,
        forceUpdate: Boolean
    ) {
        // The negated comparison also rejects NaN, because NaN >= -90 is false. A latitude of -91
        // and a NaN latitude both lead to the W60 error.
        if (deviceLocation == null || !(deviceLocation.latitude >= -90.0f)) {
            sendDeviceInfo("W60", "Location not loaded")
            widgetUpdater.showError("Cannot load your location")
            return
        }
        storeWidgetLocation(deviceLocation, widgetId)
        val lat = deviceLocation.latitude
        val lon = deviceLocation.longitude
        locationResult = loadForecast(widgetSettings, widgetId, widgetUpdater, forceUpdate, lat, lon)
    }

    private suspend fun storeWidgetLocation(deviceLocation: LocationModel, widgetId: Int) {
        val lat = deviceLocation.latitude
        val lon = deviceLocation.longitude
        // An empty default language is replaced by "en".
        val language = Locale.getDefault().language.ifEmpty { "en" }

        // If the package lookup fails, -1 is used, and -1 / 10 gives 0 in integer division. A
        // versionCode of 1234 is sent as 123.
        val appVersion = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.toString()
            -1
        }

        val weatherResult = weatherRepository(
            GetDisplayNameByLocationUseCase.Params(lat, lon, language, appVersion / 10, 2)
        )
        // A timestamp of zero or less is replaced by the current time, and the same value fills
        // both time fields.
        val ts = if (deviceLocation.timestamp > 0) deviceLocation.timestamp else System.currentTimeMillis()
        val forecastMatch = weatherResult.getOrNull()
        // A missing match is stored as an empty string, so the location is saved for every fetch
        // that returns.
        dataStore.value(StoreLocationUseCase.Params(widgetId, true, true, forecastMatch ?: "", -1, lat, lon, ts, ts))
    }

    private suspend fun loadForecast(
        widgetSettings: PreferencesWidget,
        widgetId: Int,
        widgetUpdater: DetailWidgetUpdater,
        forceUpdate: Boolean,
        lat: Float,
        lon: Float
    ): Result {
        // A null model id becomes an empty string.
        val weatherModelId = widgetSettings.weatherModelId.orEmpty()
        val language = Locale.getDefault().language.ifEmpty { "en" }

        val appVersion = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.toString()
            -1
        }

        val forecastResult = forecastRepository.getDetailForecast(
            weatherModelId,
            lat,
            lon,
            language,
            appVersion / 10,
            2,
            widgetId,
            widgetSettings.isOneHourForecast
        )

        val widgetResult = forecastResult.getOrNull()
        if (widgetResult != null) {
            // A successful result is a pair of an animation flag and the data to render. The flag
            // is passed only to analytics, and rendering always uses 0.
            val (enableAnimation, widgetData) = widgetResult
            widgetUpdater.renderWidget(widgetData, 0)
            sendRefreshAnalyticsDetailed("detail", forceUpdate, enableAnimation, widgetId, true)
            return Result.success()
        } else {
            val errorInfo = forecastResult.errorOrNull()
            // Null message or tag fields appear as the text "null" in this string.
            sendDeviceInfo("W59", "Cannot load forecast data: ${errorInfo?.message} ${errorInfo?.errorTag}")
            widgetUpdater.showError("Cannot load forecast data")
            return Result.failure()
        }
    }

    /**
     * For stored coordinates this matches updateWidgetData. On the device path it always runs
     * fetchLocation first and then delegates to updateWidgetData, which reads the cache and
     * fetches once more only if the cache is still empty.
     */
    suspend fun updateWidget(
        widgetId: Int,
        forceUpdate: Boolean,
        showUpdateError: Boolean,
        widgetManager: AppWidgetManager
    ): Result {
        val widgetUpdater = DetailWidgetUpdater(widgetId, widgetManager, context)
        widgetUpdater.showSpinner(showUpdateError)
        val widgetSettings = widgetSettingsStore.value.get(widgetId)
        return if (widgetSettings.isCustomLocation || widgetSettings.locType >= 0) {
            val lat = widgetSettings.lat
            val lon = widgetSettings.lon
            loadForecast(widgetSettings, widgetId, widgetUpdater, forceUpdate, lat, lon)
        } else {
            fetchLocation()
            updateWidgetData(widgetId, forceUpdate, showUpdateError, widgetManager)
        }
    }
}
