/*
 * Refreshes a single flexi weather widget as a WorkManager job. It reads the widget's Glance
 * preferences and, when the widget follows the device, resolves the current location and a display
 * name for it. It then fetches a detailed forecast, caches it, renders it into size-specific
 * views, writes the coordinates, name and update time back to the Glance state and asks Glance to
 * redraw. Location must be resolved before the forecast request, because that request uses the
 * coordinates. Update and grid analytics events are sent after the work finishes, and a failure
 * event is sent instead when it fails.
 */
package com.ralretix.widgets.flexiwidget.worker

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import androidx.glance.appwidget.GlanceAppWidgetManager
import android.content.res.Resources
import android.util.Log
import androidx.datastore.preferences.core.Preferences
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.ralretix.geolocation.NativeLocationService
import com.ralretix.widgets.BaseWidgetWorker
import com.ralretix.widgets.LocationService
import com.ralretix.widgets.domain.analytics.usecase.SendAnalyticsDataUseCase
import com.ralretix.widgets.domain.forecast.repository.ForecastRepository
import com.ralretix.widgets.domain.geo.model.LocationModel
import com.ralretix.widgets.domain.geo.usecase.GetDisplayNameByLocationUseCase
import com.ralretix.widgets.domain.geo.usecase.GetLatestLocationUseCase
import com.ralretix.widgets.domain.metrics.usecase.GetFormattedTemperatureUseCase
import com.ralretix.widgets.domain.user.usecase.IsPremiumUserUseCase
import com.ralretix.widgets.flexiwidget.FlexiWeatherWidgetReceiver
import com.ralretix.widgets.location.LOCATION_TIMEOUT_WITH_FALLBACK
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.math.roundToInt
import kotlinx.coroutines.TimeoutCancellationException
import org.koin.core.component.inject
import unnamed.DayNameFormatter
import unnamed.FlexiWeatherWidget
import unnamed.FlexiWidgetKeys
import unnamed.ForecastStorage
import unnamed.NativeGeolocationPreference
import unnamed.WidgetPreferencesReader
import unnamed.WidgetType
import unnamed.applyWidgetViews
import unnamed.ForegroundInfoFactory
import unnamed.buildSizedViews
import unnamed.cacheWidgetForecast
import unnamed.createForecastRenderer
import unnamed.defaultRenderStyle
import unnamed.getWidgetSizes
import unnamed.opacityToAlpha

/**
 * Runs one refresh per widget id given in the input data. Its dependencies are injected lazily
 * through Koin, so each is only resolved the first time it is read.
 */
class FlexiWidgetWorker(context: Context, workerParams: WorkerParameters) :
    BaseWidgetWorker(context, workerParams) {

    companion object {
        /**
         * Attaches the default language (or "en" when it is empty) and the system display's pixel
         * width and height to the path. A failed send is only logged, so analytics can never fail
         * the work.
         */
        private suspend fun sendAnalytics(analyticsService: SendAnalyticsDataUseCase, path: String, appVersion: String) {
            val locale = Locale.getDefault().language.ifEmpty { "en" }
            val metrics = Resources.getSystem().displayMetrics
            val result = analyticsService(
                SendAnalyticsDataUseCase.Params(path, appVersion, locale, metrics.widthPixels, metrics.heightPixels, false)
            )
            if (!result.isSuccess) Log.d("FlexiWidgetWorker", "Can not send analytics data (R16): ${result.errorOrNull()?.message}")
        }
    }

    private val settings: GetDisplayNameByLocationUseCase by inject()
    private val enabledFlow: NativeGeolocationPreference by inject()
    private val locationFlow: GetLatestLocationUseCase by inject()
    private val locationCache: ForecastRepository by inject()
    private val useCacheFlag: IsPremiumUserUseCase by inject()
    private val widgetCache: GetFormattedTemperatureUseCase by inject()

    /**
     * Builds the update event path, leaving out any part that is at its default. For example,
     * status "failure" and reason "timeout" give
     * "widget/flexi_weather/update?status=failure&reason=timeout". A null reason, an empty
     * location or a negative freshness or count drops that parameter.
     */
    suspend fun sendUpdateAnalytics(
        status: String,
        reason: String? = null,
        location: String = "",
        freshnessMin: Long = -1,
        count: Int = -1
    ) {
        val pathBuilder = StringBuilder()
        pathBuilder.append("widget/flexi_weather/update?status=${status}")
        if (reason != null) {
            pathBuilder.append("&reason=${reason}")
        }
        if (location.isNotEmpty()) {
            pathBuilder.append("&location=${location}")
        }
        if (freshnessMin >= 0) {
            pathBuilder.append("&freshness_min=${freshnessMin}")
        }
        if (count >= 0) {
            pathBuilder.append("&count=${count}")
        }
        sendAnalytics(
            analyticsHolder.value,
            pathBuilder.toString(),
            try {
                // A missing package or a null version name both turn into an empty version string.
                context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
            } catch (e: PackageManager.NameNotFoundException) {
                ""
            }
        )
    }

    override suspend fun doWork(): Result {
        // The id -1 marks input with no widget id; this case is reported and fails.
        val widgetId = inputData.getInt("widgetId", -1)
        if (widgetId == -1) {
            sendDeviceInfo("W58", "Widget ID is not provided")
            return Result.failure()
        }
        // For this operation the job ends as successful without touching the widget.
        if (inputData.getString("operation") == "SHOW_NOTIFICATION_ERROR") {
            return Result.success()
        }
        val glanceId = try {
            // Lookup throws IllegalArgumentException for an id with no Glance widget behind it.
            // The job then fails without sending an analytics event.
            GlanceAppWidgetManager(context).getGlanceIdBy(widgetId)
        } catch (e: IllegalArgumentException) {
            return Result.failure()
        }

        try {
            val preferences = getAppWidgetState<Preferences>(context, PreferencesGlanceStateDefinition, glanceId)
            // Unset preferences fall back to defaults: following the device location, coordinates
            // 0.0, an empty name, model "", both options false and opacity 100.
            val useCurrentLocation = preferences[FlexiWidgetKeys.USE_CURRENT_LOCATION] ?: true
            val lastUpdate = preferences[FlexiWidgetKeys.LAST_UPDATE] ?: 0L
            var latitude = preferences[FlexiWidgetKeys.LATITUDE] ?: 0.0
            var longitude = preferences[FlexiWidgetKeys.LONGITUDE] ?: 0.0
            var locationName = preferences[FlexiWidgetKeys.LOCATION_NAME] ?: ""
            val model = preferences[FlexiWidgetKeys.MODEL] ?: ""
            val forecastOption = preferences[FlexiWidgetKeys.FORECAST_OPTION] ?: false
            val displayOption = preferences[FlexiWidgetKeys.DISPLAY_OPTION] ?: false
            val alpha = opacityToAlpha(preferences[FlexiWidgetKeys.OPACITY] ?: 100)
            // Feeds the location value of every analytics event sent after this point.
            val locationType = if (useCurrentLocation) "current" else "custom"

            // Widgets that follow the device replace the stored coordinates and name.
            // Custom-location widgets keep the stored ones.
            if (useCurrentLocation) {
                var location = locationFlow()
                if (location == null) {
                    // Refresh the location, then read it again from the provider
                    fetchLocation()
                    // The value returned by fetchLocation is ignored; the second read goes through
                    // locationFlow again.
                    location = locationFlow()
                }
                // A latitude below -90 is outside the valid range and is treated as no location.
                if (location != null && location.latitude >= -90.0f) {
                    latitude = location.latitude.toDouble()
                    longitude = location.longitude.toDouble()
                    val language = Locale.getDefault().language.ifEmpty { "en" }
                    @Suppress("DEPRECATION")
                    val versionCode = try {
                        context.packageManager.getPackageInfo(context.packageName, 0).versionCode
                    } catch (e: PackageManager.NameNotFoundException) {
                        -1
                    }
                    // The version code is integer-divided by 10, so 1234 becomes 123 and the
                    // fallback -1 becomes 0. If the name lookup fails, the name becomes empty.
                    val nameResult = settings(
                        GetDisplayNameByLocationUseCase.Params(location.latitude, location.longitude, language, versionCode / 10, 2)
                    )
                    locationName = nameResult.getOrNull() ?: ""
                } else {
                    sendDeviceInfo("W60", "Location not loaded")
                    sendUpdateAnalytics("failure", "location_unavailable", locationType)
                    return Result.failure()
                }
            }

            val language = Locale.getDefault().language.ifEmpty { "en" }
            @Suppress("DEPRECATION")
            val versionCode = try {
                context.packageManager.getPackageInfo(context.packageName, 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                -1
            }
            // An empty model falls back to "mblue". The forecast is the second item of the
            // successful result, and any failure gives null.
            val forecast = locationCache.getDetailForecast(
                model.ifEmpty { "mblue" },
                latitude.toFloat(),
                longitude.toFloat(),
                language,
                versionCode / 10,
                11,
                widgetId,
                forecastOption
            ).getOrNull()?.second
            // The views below show the name the widget's state holds, as the widget's content does.
            forecast?.locationName = locationName
            // Runs even when forecast is null.
            cacheWidgetForecast(forecast, widgetId)

            // With no forecast, rendering is skipped, but the state is still written and the
            // update is reported as a success.
            if (forecast != null) {
                ForecastStorage.save(context, widgetId, forecast)

                val density = context.resources.displayMetrics.density
                // Builds one view set per reported widget size, with the opacity turned into
                // alpha. All sets share one renderer that draws this forecast.
                val sizes = getWidgetSizes(applicationContext, widgetId)
                val views = buildSizedViews(
                    sizes,
                    alpha,
                    createForecastRenderer(
                        applicationContext,
                        forecast,
                        useCacheFlag(),
                        WidgetPreferencesReader(widgetCache),
                        DayNameFormatter(),
                        defaultRenderStyle()
                    )
                )
                applyWidgetViews(applicationContext, widgetId, forecast, displayOption, density, views)
            }

            val updateTime = System.currentTimeMillis()
            // The state is written after rendering, and the Glance update below reads the new
            // coordinates, name and update time.
            updateAppWidgetState(context, glanceId) { state ->
                state[FlexiWidgetKeys.LATITUDE] = latitude
                state[FlexiWidgetKeys.LONGITUDE] = longitude
                state[FlexiWidgetKeys.LOCATION_NAME] = locationName
                state[FlexiWidgetKeys.LAST_UPDATE] = updateTime
            }
            FlexiWeatherWidget().update(context, glanceId)

            // Gives minutes since the previous update. For example, a 2,700,000 ms gap divided by
            // 60000 gives 45. On the first run LAST_UPDATE is 0, so the value is -1 and the
            // parameter is left out.
            val freshnessMin = if (lastUpdate > 0L) (updateTime - lastUpdate) / 60000L else -1L
            val count = getWidgetIdCount()
            sendUpdateAnalytics(
                "success",
                location = locationType,
                freshnessMin = freshnessMin,
                count = count
            )
            sendGridAnalytics(widgetId)
            return Result.success()
        } catch (exception: TimeoutCancellationException) {
            sendUpdateAnalytics("failure", "timeout")
            return Result.failure()
        } catch (exception: CancellationException) {
            // Any other cancellation is rethrown, so WorkManager's stop request is not turned into
            // a failure result.
            throw exception
        } catch (exception: Exception) {
            sendUpdateAnalytics("failure", "error")
            return Result.failure()
        }
    }

    /**
     * Supplies the foreground notification data for the flexi widget type.
     */
    override suspend fun getForegroundInfo() = ForegroundInfoFactory.create(context, WidgetType.FLEXI)

    fun getWidgetIdCount(): Int {
        // Counts every placed widget bound to the flexi receiver, not only the one being updated.
        return AppWidgetManager.getInstance(context).getAppWidgetIds(
            ComponentName(context, FlexiWeatherWidgetReceiver::class.java)
        ).size
    }

    /**
     * Sends the widget's approximate launcher grid size as an analytics event.
     */
    suspend fun sendGridAnalytics(widgetId: Int) {

        val appWidgetManager = AppWidgetManager.getInstance(context)
        val options = appWidgetManager.getAppWidgetOptions(widgetId)
        val maxWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, 0)
        val maxHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 0)

        // Missing size options read as 0, and then no event is sent.
        if (maxWidth <= 0 || maxHeight <= 0) return
        // Approximate launcher grid cells from the maximum widget size
        val spanX = ((maxWidth + 30) / 70.0).roundToInt()
        val spanY = ((maxHeight + 30) / 70.0).roundToInt()

        val analyticsPath = "widget/flexi_weather/grid?cols=${spanX}&rows=${spanY}"

        sendAnalytics(
            analyticsHolder.value,
            analyticsPath,
            try {
                context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
            } catch (e: PackageManager.NameNotFoundException) {
                ""
            }
        )
    }

    /**
     * Picks the location service from the native geolocation preference. Both services are called
     * with the same timeout.
     */
    suspend fun fetchLocation(): LocationModel? {
        return try {
            if (enabledFlow.invoke(Unit)) {
                NativeLocationService.Companion.fetch(
                    context,
                    LOCATION_TIMEOUT_WITH_FALLBACK
                )
            } else {
                LocationService.Companion.fetch(
                    context,
                    LOCATION_TIMEOUT_WITH_FALLBACK
                )
            }
        } catch (exception: CancellationException) {
            // Cancellation passes through so the worker can stop.
            throw exception
        } catch (exception: Exception) {
            // Other errors are reported under W61, and the latest known location from locationFlow
            // is returned instead.
            sendDeviceInfo("W61", exception.toString())
            locationFlow.invoke(Unit)
        }
    }
}
