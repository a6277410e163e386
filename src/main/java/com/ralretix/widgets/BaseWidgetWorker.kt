/*
 * Base for coroutine widget workers: it pulls its helpers lazily from Koin and offers shared
 * reporting. sendDeviceInfo collects the Android ID and the version name and hands them to
 * reportError. Both refresh-analytics methods load the widget's stored settings by id. They build
 * a slash-separated tracking path from those settings and the call's flags, then send it with the
 * version, language and screen size through the analytics use case. A failed analytics result is
 * only logged at debug level.
 */
package com.ralretix.widgets

import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import android.util.Log
import com.ralretix.widgets.common.errorreport.ErrorReporter
import com.ralretix.widgets.common.getScreenHeight
import com.ralretix.widgets.common.getScreenWidth
import com.ralretix.widgets.domain.analytics.usecase.SendAnalyticsDataUseCase
import com.ralretix.widgets.domain.errorreport.usecase.ReportErrorUseCase
import com.ralretix.widgets.domain.widgets.usecase.GetWidgetSizeUseCase
import com.ralretix.widgets.domain.widgets.usecase.StoreLocationUseCase
import java.util.Locale
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import unnamed.WidgetSettingsStore

abstract class BaseWidgetWorker(
    val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams), KoinComponent, ErrorReporter {

    /**
     * Each store is created on first access only; SYNCHRONIZED stops concurrent first reads from
     * creating two. Each comes from the app's Koin graph.
     */
    val widgetSettingsStore = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<WidgetSettingsStore>() }
    val dataStore = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<StoreLocationUseCase>() }
    /**
     * Despite its name, this holds the ReportErrorUseCase that sendDeviceInfo passes to
     * reportError.
     */
    val weatherApiHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<ReportErrorUseCase>() }
    val analyticsHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<SendAnalyticsDataUseCase>() }
    /**
     * This is invoked with a widget id, and its result becomes the errors segment of both tracking
     * paths.
     */
    val widgetStateStore = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<GetWidgetSizeUseCase>() }


    /**
     * Sends device information to the API
     */
    suspend fun sendDeviceInfo(apiId: String, endpoint: String) {
        val holder = weatherApiHolder.value
        // ANDROID_ID can come back null, and it is then reported as "-".
        val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

        // A missing package gives "-" here, and a null versionName gives "". The analytics methods
        // use "" in both cases.
        val versionName = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            "-"
        }

        // The worker's simple class name is passed as the source, together with the caller's apiId
        // and endpoint text.
        reportError(holder, javaClass.simpleName, apiId, endpoint, deviceId ?: "-", versionName)
    }
    /**
     * Sends analytics data when the widget is refreshed
     */
    suspend fun sendRefreshAnalytics(
        metricWidgetType: String,
        isManual: Boolean,
        isSuccess: Boolean,
        widgetId: Int
    ) {
        // The settings are read for this widget id, and every path segment after the refresh flags
        // comes from them.
        val prefs = widgetSettingsStore.value.get(widgetId)
        val analytics = analyticsHolder.value

        // Determine animation status
        val hasAnimation = prefs.isShouldAutoStart

        val metricRefreshType = if (isManual) "manual" else "automatic"
        val metricConnectivity = if (isSuccess) "got_new_data" else "no_new_data"

        // The errors segment sits between the connectivity and model segments.
        val metricErrors = widgetStateStore.value(widgetId)

        // Prepare parameter strings
        val metricModel = prefs.weatherModelId
        // Both flags are joined with no separator. For example, countries shown and cities hidden
        // gives "countriesnoCities".
        val metricLabelJoiner = "${if(prefs.isShowCountries) "countries" else "noCountries"}${if(prefs.isShowCities) "cities" else "noCities"}"
        // A locType of -1 means GPS, and any other value counts as a custom location.
        val metricLoc = if (prefs.locType == -1) "gps" else "customLocation"

        // Only styles 0 to 2 have names, and any other value is reported as "unknownTheme".
        val metricTheme = when (prefs.style) {
            0 -> "dark"
            1 -> "bright"
            2 -> "transparent"
            else -> "unknownTheme";
        }

        // Example: type "radar", manual, success, errors E, model M, both labels shown, GPS, style
        // 1, no auto start gives
        // widget/radar/refresh/manual/got_new_data/E/M/countriescities/gps/bright/notAnimated.
        val metricAnim = if (hasAnimation) "animated" else "notAnimated"

        // Construct URL in required format
        val trackingUrl = "widget/${metricWidgetType}/refresh/${metricRefreshType}/${metricConnectivity}/${metricErrors}/${metricModel}/${metricLabelJoiner}/${metricLoc}/${metricTheme}/${metricAnim}"

        val versionName = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
        // An empty default language code falls back to "en".
        val language = Locale.getDefault().language.ifEmpty { "en" }
        val screenHeight = context.getScreenHeight()
        val screenWidth = context.getScreenWidth()

        // Send analytics
        val result = analytics(SendAnalyticsDataUseCase.Params(trackingUrl, versionName, language, screenWidth, screenHeight, false))
        // A failed send is only logged, and the method still returns normally.
        if (!result.isSuccess) Log.d(javaClass.simpleName, "Can not send analytics data (R16): ${result.errorOrNull()?.message}")
    }


    /**
     * Builds a shorter path than sendRefreshAnalytics. It uses weatherModel instead of
     * weatherModelId and leaves out the label, location and animation segments, then appends one
     * suffix chosen by isOneHour.
     */
    suspend fun sendRefreshAnalyticsDetailed(
        metricWidgetType: String,
        isManual: Boolean,
        isSuccess: Boolean,
        widgetId: Int,
        isOneHour: Boolean
    ) {
        val prefs = widgetSettingsStore.value.get(widgetId)

        // Build base URL
        val metricRefreshType = if (isManual) "manual" else "automatic"
        val metricConnectivity = if (isSuccess) "got_new_data" else "no_new_data"
        val metricErrors = widgetStateStore.value(widgetId)
        val metricModel = prefs.weatherModel
        val metricTheme = when (prefs.style) {
            0 -> "dark"
            1 -> "bright"
            2 -> "transparent"
            else -> "unknownTheme"
        }

        val baseUrl = buildString {
            append("widget/")
            append(metricWidgetType)
            append("/refresh/")
            append(metricRefreshType)
            append("/")
            append(metricConnectivity)
            append("/")
            append(metricErrors)
            append("/")
            append(metricModel)
            append("/")
            append(metricTheme)
        }

        // Add type-specific suffix
        val finalUrl = if (isOneHour) {
            // With isOneHour, the suffix reports the widget's own one-hour setting; otherwise it
            // reports whether low temperature is shown. For example,
            // widget/x/refresh/automatic/no_new_data/E/M/dark plus "/threeHours".
            val forecastType = if (prefs.isOneHourForecast) "oneHour" else "threeHours"
            "$baseUrl/$forecastType"
        } else {
            val lowTempType = if (prefs.isShowLowTemp) "showLowTemperature" else "doNotShowLowTemperature"
            "$baseUrl/$lowTempType"
        }

        val analytics = analyticsHolder.value
        val versionName = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
        val language = Locale.getDefault().language.ifEmpty { "en" }
        val screenHeight = context.getScreenHeight()
        val screenWidth = context.getScreenWidth()

        // Send analytics
        val result = analytics(SendAnalyticsDataUseCase.Params(finalUrl, versionName, language, screenWidth, screenHeight, false))
        if (!result.isSuccess) Log.d(javaClass.simpleName, "Can not send analytics data (R16): ${result.errorOrNull()?.message}")
    }
}
