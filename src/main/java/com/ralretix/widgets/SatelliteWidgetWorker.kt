/*
 * Refreshes one satellite-imagery home-screen widget as a WorkManager coroutine worker, with the
 * widget id and an operation string taken from input data. The update operations check premium
 * status, record whether animation should start and show loading. They then take coordinates from
 * the device location when the widget has no custom location and a negative locType, or from the
 * saved settings otherwise. Both paths fetch map info, collect the latest frame and, for
 * one-hour-forecast widgets, a series of frames, then sort them by time and pass them to
 * SatelliteWidgetUpdater. Failed loads retry until runAttemptCount reaches 2, and errors appear on
 * the widget only when the last load is unknown or more than four hours old.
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
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.pelredex.domain.Result as Outcome
import com.ralretix.geolocation.NativeLocationService
import com.ralretix.widgets.domain.geo.model.LocationModel
import com.ralretix.widgets.domain.geo.usecase.GetDisplayNameByLocationUseCase
import com.ralretix.widgets.domain.geo.usecase.GetLatestLocationUseCase
import com.ralretix.widgets.domain.radar.model.RadarType
import com.ralretix.widgets.domain.radar.model.map.MapInfo
import com.ralretix.widgets.domain.radar.usecase.GetMapInfoUseCase
import com.ralretix.widgets.domain.user.usecase.IsPremiumUserUseCase
import com.ralretix.widgets.domain.webcams.usecase.ChangeWebcamAnimationStatusUseCase
import com.ralretix.widgets.domain.widgets.usecase.GetAnimatedWidgetTimestampUseCase
import com.ralretix.widgets.domain.widgets.usecase.StoreLocationUseCase
import com.ralretix.widgets.location.LOCATION_TIMEOUT_WITH_FALLBACK
import com.ralretix.widgets.radarwidget.domain.GetRadarImageUseCase
import com.ralretix.widgets.radarwidget.domain.GetRadarImagesUseCase
import com.zentanex.android.R
import org.koin.core.component.inject
import unnamed.NativeGeolocationPreference
import unnamed.PreferencesWidget
import unnamed.SatelliteWidgetUpdater
import unnamed.WidgetException
import java.util.Locale
import java.util.concurrent.CancellationException

class SatelliteWidgetWorker(
    private val appContext: Context,
    workerParams: WorkerParameters
) : BaseWidgetWorker(appContext, workerParams) {

    /**
     * Each dependency is resolved from Koin lazily by inject(), on first access rather than when
     * the worker is constructed.
     */
    private val autoStartStore: ChangeWebcamAnimationStatusUseCase by inject()
    private val satelliteFetcher: GetRadarImageUseCase by inject()
    private val modelRepository: GetMapInfoUseCase by inject()
    private val imageRepository: GetRadarImagesUseCase by inject()
    private val weatherRepository: GetDisplayNameByLocationUseCase by inject()
    private val premiumChecker: IsPremiumUserUseCase by inject()
    private val lastUpdateTimes: GetAnimatedWidgetTimestampUseCase by inject()
    /**
     * Invoked with Unit in fetchCurrentLocation to choose between the native location service and
     * LocationService.
     */
    private val isNativeLocationEnabled: NativeGeolocationPreference by inject()
    private val lastLocationProvider: GetLatestLocationUseCase by inject()

    override suspend fun getForegroundInfo(): ForegroundInfo {
        // A fixed id, so every run of this worker posts its foreground notification under the same
        // id.
        val id = 139685374
        val notification = createNotification()

        // From Android Q the foreground type is declared as location; older versions get type 0.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(
                id,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
            )
        } else {
            ForegroundInfo(
                id,
                notification,
                0
            )
        }
    }

    override suspend fun doWork(): Result {
        // Get the widget ID from input data
        val appWidgetId = inputData.getInt("widgetId", -1)
        // -1 is the default used when widgetId is absent, so a missing id reports W47 and fails
        // without a retry.
        if (appWidgetId == -1) {
            sendDeviceInfo("W47", "Widget ID is not provided")
            return Result.failure()
        }

        val appWidgetManager = AppWidgetManager.getInstance(appContext)
        val operation = inputData.getString("operation")
        val updateRadar = inputData.getBoolean("manual", false)
        // When the input has no startAnimation key, the saved widget's isOneHourForecast setting
        // is used, so forecast widgets start animated by default.
        val startAnimation = inputData.getBoolean(
            "startAnimation",
            widgetSettingsStore.value.get(appWidgetId).isOneHourForecast
        )
        // The key carries the widget id, so widget 12 reads "SHOW_ERROR_12"; it defaults to true.
        val shouldShowError = inputData.getBoolean("SHOW_ERROR_$appWidgetId", true)

        // A missing operation fails at once, with no retry.
        if (operation == null) return Result.failure()

        try {

            // Every branch returns directly, and unknown operations fail. Only a WidgetException
            // reaches the retry decision below; other exceptions leave doWork unhandled.
            return when (operation) {
                "SYNC_CLICKED" -> syncWidget(
                    appWidgetId,
                    updateRadar,
                    startAnimation,
                    shouldShowError,
                    appWidgetManager
                )

                "SHOW_NOTIFICATION_ERROR" -> showNotificationError(
                    appWidgetId,
                    appWidgetManager
                )

                "UPDATE",
                AppWidgetManager.ACTION_APPWIDGET_UPDATE,
                "START_CLICKED",
                "STOP_CLICKED",
                "FORCE_UPDATE" -> updateWidgetIfPremium(appWidgetId, updateRadar, startAnimation, shouldShowError, appWidgetManager)

                else -> Result.failure()
            }

        } catch (e: WidgetException) {
            // The exception is swallowed so control falls through to the retry decision.
            e.toString()
        }

        // runAttemptCount starts at 0, so attempts 0 and 1 return retry and attempt 2 shows the
        // error and fails.
        if (runAttemptCount >= 2) SatelliteWidgetUpdater(appWidgetId, appWidgetManager, appContext).showError("Cannot load widget data", false)

        return if (runAttemptCount >= 2) Result.failure() else Result.retry()
    }

    /**
     * Shows a fixed message and returns success, so WorkManager does not run this operation again.
     */
    private fun showNotificationError(appWidgetId: Int, appWidgetManager: AppWidgetManager): Result {
        SatelliteWidgetUpdater(appWidgetId, appWidgetManager, appContext).showError("Notifications are disabled, cannot update widget", false)
        return Result.success()
    }

    /**
     * Premium status is checked first, so for non-premium users the animation flag is not stored
     * and the error is shown with true as its second argument. Success is returned in that case to
     * stop retries.
     */
    private suspend fun updateWidgetIfPremium(
        appWidgetId: Int,
        updateRadar: Boolean,
        startAnimation: Boolean,
        shouldShowError: Boolean,
        appWidgetManager: AppWidgetManager
    ): Result {

        val widgetUpdater = SatelliteWidgetUpdater(appWidgetId, appWidgetManager, appContext)

        val isPremium = premiumChecker()

        if (!isPremium) {
            widgetUpdater.showError("This widget is available only for premium users", true)
            return Result.success()
        }

        // Store whether the animation should be started before the widget is loaded
        autoStartStore(ChangeWebcamAnimationStatusUseCase.Params(appWidgetId, startAnimation))
        // shouldShowError is passed through from the SHOW_ERROR_<id> input key.
        widgetUpdater.showLoading(shouldShowError)

        val savedWidget = widgetSettingsStore.value.get(appWidgetId)

        // Widgets that are not custom and have a negative locType follow the device location.
        // Every other widget uses the latitude and longitude saved in its settings.
        if (!savedWidget.isCustomLocation && savedWidget.locType < 0) {
            return refreshLocationData(appWidgetId, savedWidget, widgetUpdater, updateRadar)

        } else {
            return updateWidget(appWidgetId, savedWidget, widgetUpdater, updateRadar)
        }
    }

    /**
     * Shows loading before the location fetch, so progress is visible while the device location is
     * resolved. updateWidgetIfPremium shows loading a second time.
     */
    private suspend fun syncWidget(
        appWidgetId: Int,
        updateRadar: Boolean,
        startAnimation: Boolean,
        shouldShowError: Boolean,
        appWidgetManager: AppWidgetManager
    ): Result {


        SatelliteWidgetUpdater(appWidgetId, appWidgetManager, appContext).showLoading(shouldShowError)

        // Widgets without a fixed location need a fresh device location
        val savedWidget = widgetSettingsStore.value.get(appWidgetId)

        // Uses the same device-location test as updateWidgetIfPremium. The returned location is
        // not kept here.
        if (!savedWidget.isCustomLocation && savedWidget.locType < 0) {
            fetchCurrentLocation()
        }

        return updateWidgetIfPremium(appWidgetId, updateRadar, startAnimation, shouldShowError, appWidgetManager)
    }

    /**
     * Reads coordinates and radar type from the saved settings. A non-success from
     * loadSatelliteData, meaning retry or failure, is returned before any image work starts.
     */
    private suspend fun updateWidget(appWidgetId: Int, savedWidget: PreferencesWidget, widgetUpdater: SatelliteWidgetUpdater, updateRadar: Boolean): Result {
        val lat = savedWidget.lat
        val lng = savedWidget.lon
        val model = savedWidget.radarType

        val (outcome, inputValues) = fetchLocation(appWidgetId, updateRadar, lat, lng, model)
        // Shared by both load steps: loadSatelliteData adds the latest frame, and
        // loadSatelliteImages adds forecast frames and then sorts them.
        val imagesList = ArrayList<Pair<Bitmap, Long>>()

        val result = loadSatelliteData(inputValues, imagesList, appWidgetId, outcome, widgetUpdater)
        if (result !is Result.Success) return result

        loadSatelliteImages(savedWidget, appWidgetId, inputValues, imagesList, widgetUpdater, savedWidget.lat, savedWidget.lon)
        return Result.success()
    }

    /**
     * The stored latest location is tried first. Only when it is null is a device fetch made,
     * followed by a second read of the stored value.
     */
    private suspend fun refreshLocationData(appWidgetId: Int, savedWidget: PreferencesWidget, widgetUpdater: SatelliteWidgetUpdater, updateRadar: Boolean): Result {
        var lastSavedLocation = lastLocationProvider()

        if (lastSavedLocation == null) {
            fetchCurrentLocation()
            lastSavedLocation = lastLocationProvider()
        }

        // The negated comparison is true both for latitudes below -90 and for NaN, so both count
        // as not loaded. Success is returned either way, so no retry happens.
        if (lastSavedLocation == null || !(lastSavedLocation.latitude >= -90f)) {
            // location is not loaded
            if (widgetLoadedMoreThan4HoursAgo(appWidgetId)) {
                sendDeviceInfo("W51", "Location not loaded")
                widgetUpdater.showError("Cannot load your location", false)
            } else {
                widgetUpdater.hideProgress()
            }
            return Result.success()
        }

        // The location and its display name are stored before the map info is requested for the
        // same coordinates.
        storeLocation(lastSavedLocation, appWidgetId)

        val (outcome, inputValues) = fetchLocation(
            appWidgetId,
            updateRadar,
            lastSavedLocation.latitude,
            lastSavedLocation.longitude,
            savedWidget.radarType
        )
        val imagesList = ArrayList<Pair<Bitmap, Long>>()

        val result = loadSatelliteData(inputValues, imagesList, appWidgetId, outcome, widgetUpdater)
        if (result !is Result.Success) return result

        loadSatelliteImages(savedWidget, appWidgetId, inputValues, imagesList, widgetUpdater, lastSavedLocation.latitude, lastSavedLocation.longitude)
        return Result.success()
    }

    /**
     * Returns the fetched location. If the fetch fails, it returns whatever lastLocationProvider
     * holds, which may be null.
     */
    private suspend fun fetchCurrentLocation(): LocationModel? {
        return try {
            if (isNativeLocationEnabled(Unit)) {
                NativeLocationService.Companion.fetch(appContext, LOCATION_TIMEOUT_WITH_FALLBACK)
            } else {
                LocationService.Companion.fetch(appContext, LOCATION_TIMEOUT_WITH_FALLBACK)
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so a cancelled worker stops instead of falling back to the
            // stored location.
            throw e
        } catch (e: Exception) {
            // fall back to the stored location
            e.toString().let { sendDeviceInfo("W50", it) }
            val lastSavedLocationResult = lastLocationProvider()
            lastSavedLocationResult
        }
    }

    private suspend fun fetchLocation(
        appWidgetId: Int,
        updateRadar: Boolean,
        lat: Float,
        lng: Float,
        model: RadarType
    ): Pair<Outcome<Pair<Boolean, MapInfo>>, Pair<Boolean, MapInfo>?> {
        // Integer division drops the last digit, so version code 12345 becomes 1234. If the
        // package lookup fails, -1 / 10 truncates to 0.
        val serverApp = appContext.versionCodeCompat(-1) / 10

        val outcome = modelRepository(GetMapInfoUseCase.Params(appWidgetId, lat.toDouble(), lng.toDouble(), model, serverApp, 4))
        // null when the outcome is not a success; the raw outcome is still returned so
        // loadSatelliteData can report its error.
        val inputValues = outcome.getOrNull()

        if (outcome is Outcome.Success) {
            // Analytics are sent only after a successful fetch. The third argument is true only
            // when the first value of the map info pair is true.
            sendRefreshAnalytics("satellite", updateRadar, inputValues != null && inputValues.first, appWidgetId)
        }

        return Pair(outcome, inputValues)
    }

    private suspend fun storeLocation(location: LocationModel, appWidgetId: Int) {

        // Uses the default locale's language, or "en" when that is blank. A failed lookup stores
        // an empty display name through orEmpty.
        val weatherResponse = weatherRepository(
            GetDisplayNameByLocationUseCase.Params(
                location.latitude,
                location.longitude,
                Locale.getDefault().language.takeIf { it.isNotEmpty() } ?: "en",
                appContext.versionCodeCompat(-1) / 10,
                4
            )
        )

        // A zero or negative saved time is replaced by now. The same value fills both time fields
        // of the stored location.
        val dateSaved = location.timestamp.takeIf { it > 0 } ?: System.currentTimeMillis()

        // Written through dataStore with the display name and the same coordinates that
        // fetchLocation receives next.
        dataStore.value(
            StoreLocationUseCase.Params(
                appWidgetId,
                true,
                true,
                weatherResponse.getOrNull().orEmpty(),
                -1,
                location.latitude,
                location.longitude,
                dateSaved,
                dateSaved
            )
        )
    }

    /**
     * Returns success once both the frame path and timestamp are present. Otherwise it returns
     * retry or, on the final attempt, failure.
     */
    private suspend fun loadSatelliteData(
        inputValues: Pair<Boolean, MapInfo>?,
        imagesList: ArrayList<Pair<Bitmap, Long>>,
        appWidgetId: Int,
        outcome: Outcome<Pair<Boolean, MapInfo>>,
        widgetUpdater: SatelliteWidgetUpdater
    ): Result {
        val locationData = inputValues?.second

        val frameId = locationData?.image?.path
        val timestamp = locationData?.image?.timeStamp

        // Both the path and the timestamp are needed to open the latest frame. If the fetcher
        // returns nothing, no frame is added, but the step still succeeds.
        if (frameId != null && timestamp != null) {
            satelliteFetcher(GetRadarImageUseCase.Params(frameId, timestamp)).getOrNull()?.let { imagesList.add(it) }
            return Result.success()
        }

        // Only the final attempt changes the widget. Earlier attempts leave the loading state
        // shown and return retry.
        if (runAttemptCount >= 2) {
            // The error text is shown only when the data is stale or was never loaded.
            // hideProgress runs in both cases.
            if (widgetLoadedMoreThan4HoursAgo(appWidgetId)) {
                sendDeviceInfo(
                    "W48",
                    "Cannot load satellite images: ${outcome.errorOrNull()?.errorTag} ${outcome.errorOrNull()?.message}"
                )
                widgetUpdater.showError("Cannot load satellite images", false)
            }
            widgetUpdater.hideProgress()
        }

        return if (runAttemptCount >= 2) Result.failure() else Result.retry()
    }

    private suspend fun loadSatelliteImages(
        savedWidget: PreferencesWidget,
        appWidgetId: Int,
        inputValues: Pair<Boolean, MapInfo>?,
        imagesList: ArrayList<Pair<Bitmap, Long>>,
        widgetUpdater: SatelliteWidgetUpdater,
        preferredLat: Float,
        preferredLng: Float,
    ) {
        // Forecast frames are requested only for one-hour-forecast widgets. The latest frame's
        // path and timestamp are passed along, and either may be null.
        if (savedWidget.isOneHourForecast) {
            // Load Satellite images
            val radarModel = savedWidget.radarType
            val lang = Locale.getDefault().language.takeIf { it.isNotEmpty() } ?: "en"
            val searched = inputValues?.second?.image?.path
            val timestamp = inputValues?.second?.image?.timeStamp
            val appVersion = appContext.versionCodeCompat(-1) / 10

            val request = GetRadarImagesUseCase.Params(
                radarModel,
                preferredLat.toDouble(),
                preferredLng.toDouble(),
                appWidgetId,
                lang,
                searched,
                timestamp,
                appVersion
            )

            // A failed request adds nothing, leaving at most the single latest frame.
            imageRepository(request).getOrNull()?.let { imagesList.addAll(it) }
        }

        // Ascending by time, so first() is the earliest frame and supplies the image size the map
        // is placed on.
        imagesList.sortBy { it.second }

        if (imagesList.isNotEmpty()) {
            // The 0 and the forecast flag are passed as they are. A returned error is reported
            // with its own module and message, and the widget is still updated.
            val error = widgetUpdater.updateWidget(
                imagesList,
                inputValues?.second,
                imagesList.first().first.width,
                imagesList.first().first.height,
                0,
                savedWidget.isOneHourForecast
            )
            if (error != null) {
                sendDeviceInfo(error.module, error.message)
            }
        } else if (!widgetLoadedMoreThan4HoursAgo(appWidgetId)) {
            widgetUpdater.hideProgress()
        } else {
            sendDeviceInfo("W49", "Satellite images list empty")
            widgetUpdater.showError("Cannot load satellite images", false)
        }
    }

    /**
     * The limit is 4 * 60 * 60 * 1000 = 14,400,000 ms. A last update 14,400,001 ms ago gives true,
     * exactly 14,400,000 ms gives false, and -1 gives true.
     */
    private fun widgetLoadedMoreThan4HoursAgo(appWidgetId: Int): Boolean {
        val lastUpdateTime = lastUpdateTimes(appWidgetId)
        return when {
            // Always update if this is the first load
            lastUpdateTime == -1L -> true

            // Update if more than 4 hours have passed
            System.currentTimeMillis() - lastUpdateTime > 4 * 60 * 60 * 1000 -> true
            else -> false
        }
    }

    /**
     * versionCode is deprecated, hence the suppression. The default is returned only when the
     * package lookup throws NameNotFoundException.
     */
    @Suppress("DEPRECATION")
    private fun Context.versionCodeCompat(defaultValue: Int): Int {
        return try {
            packageManager.getPackageInfo(packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.toString()
            defaultValue
        }
    }

    private fun createNotification(): Notification {
        val notificationManager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Called on every foreground request. Re-creating a channel whose id already exists does
        // not change the importance the user has set.
        notificationManager.createNotificationChannel(
            NotificationChannel(
                "satellite_widget_channel",
                "Satellite Widget Update",
                NotificationManager.IMPORTANCE_HIGH
            )
        )

        // VISIBILITY_SECRET hides the notification on a secure lock screen. setLocalOnly keeps it
        // off bridged devices, and setOnlyAlertOnce stops re-alerts when it is posted again under
        // the same id.
        return NotificationCompat.Builder(appContext, "satellite_widget_channel")
            .setSmallIcon(R.drawable.logo_white)
            .setOngoing(true)
            .setAutoCancel(true)
            .setOnlyAlertOnce(true)
            .setContentTitle(appContext.getString(R.string.app_name))
            .setLocalOnly(true)
            .setVisibility(NotificationCompat.VISIBILITY_SECRET)
            .setContentText("Updating satellite widget")
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .build()
    }

}
