package com.ralretix.widgets

import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import java.util.Locale
import unnamed.AnalyticsComponent
import unnamed.AnalyticsSendHelper
import unnamed.ConfigObserver
import unnamed.PreferencesWidget
import unnamed.SendAnalyticsCall
import unnamed.StoreFactory
import unnamed.ViewModelScope
import unnamed.ViewModelScopes
import unnamed.WeatherApi
import unnamed.WeatherApiHolder
import unnamed.WidgetSettingsStore
import unnamed.WidgetStateStore

/**
 * Base for widget workers: holds lazily resolved stores and sends device info and refresh
 * analytics.
 */
abstract class BaseWidgetWorker(
    val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams), ConfigObserver, ViewModelScope {

    /**
     * Each store is created on first access only; SYNCHRONIZED stops concurrent first reads from
     * creating two. Each field passes a different StoreFactory index.
     */
    val widgetSettingsStore = lazy(LazyThreadSafetyMode.SYNCHRONIZED, StoreFactory(this, 0))
    val dataStore = lazy(LazyThreadSafetyMode.SYNCHRONIZED, StoreFactory(this, 1))
    val weatherApiHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED, StoreFactory(this, 2))
    val analyticsHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED, StoreFactory(this, 3))
    val widgetStateStore = lazy(LazyThreadSafetyMode.SYNCHRONIZED, StoreFactory(this, 4))


    /**
     * Sends device information to the API
     */
    suspend fun sendDeviceInfo(apiId: String, endpoint: String) {
        val holder = weatherApiHolder.value as WeatherApiHolder
        val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

        // A missing package yields "-" here, while the analytics methods below fall back to ""; a
        // null versionName yields "" in all three.
        val versionName = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            "-"
        }

        (holder.api as WeatherApi).postDeviceInfo(apiId, endpoint, deviceId, versionName)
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
        val prefs = (widgetSettingsStore.value as WidgetSettingsStore).get(widgetId) as PreferencesWidget
        val analytics = analyticsHolder.value as AnalyticsComponent

        // Determine animation status
        val hasAnimation = prefs.isShouldAutoStart

        val metricRefreshType = if (isManual) "manual" else "automatic"
        val metricConnectivity = if (isSuccess) "got_new_data" else "no_new_data"

        val metricErrors = (widgetStateStore.value as WidgetStateStore).get(widgetId)

        // Prepare parameter strings
        val metricModel = prefs.forecastModel.id
        // The two flags are joined with no separator, e.g. "countriesnoCities".
        val metricLabelJoiner = "${if(prefs.isShowCountries) "countries" else "noCountries"}${if(prefs.isShowCities) "cities" else "noCities"}"
        // Only locType -1 counts as GPS; every other value is reported as a custom location.
        val metricLoc = if (prefs.locType == -1) "gps" else "customLocation"

        // Styles outside 0–2 are reported as "unknownTheme" instead of failing.
        val metricTheme = when (prefs.style) {
            0 -> "dark"
            1 -> "bright"
            2 -> "transparent"
            else -> "unknownTheme";
        }

        val metricAnim = if (hasAnimation) "animated" else "notAnimated"

        // Construct URL in required format
        val trackingUrl = "widget/${metricWidgetType}/refresh/${metricRefreshType}/${metricConnectivity}/${metricErrors}/${metricModel}/${metricLabelJoiner}/${metricLoc}/${metricTheme}/${metricAnim}"

        val versionName = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
        // An empty default-locale language is reported as "en".
        val language = Locale.getDefault().language.ifEmpty { "en" }
        val screenHeight = ViewModelScopes.getScreenHeight(context)
        val screenWidth = ViewModelScopes.getScreenWidth(context)

        // Send analytics
        val service = analytics.client.api
        AnalyticsSendHelper.send(
            SendAnalyticsCall(false, service, trackingUrl, versionName, language, screenWidth, screenHeight, null),
            "Can not send analytics data",
            "R16"
        )
    }


    /**
     * Shorter path than sendRefreshAnalytics: no label, location or animation segments, model
     * taken from weatherModel, plus one type-specific suffix.
     */
    suspend fun sendRefreshAnalyticsDetailed(
        metricWidgetType: String,
        isManual: Boolean,
        isSuccess: Boolean,
        widgetId: Int,
        isOneHour: Boolean
    ) {
        val prefs = (widgetSettingsStore.value as WidgetSettingsStore).get(widgetId) as PreferencesWidget

        // Build base URL
        val metricRefreshType = if (isManual) "manual" else "automatic"
        val metricConnectivity = if (isSuccess) "got_new_data" else "no_new_data"
        val metricErrors = (widgetStateStore.value as WidgetStateStore).get(widgetId)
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
            val forecastType = if (prefs.isOneHourForecast) "oneHour" else "threeHours"
            "$baseUrl/$forecastType"
        } else {
            val lowTempType = if (prefs.isShowLowTemp) "showLowTemperature" else "doNotShowLowTemperature"
            "$baseUrl/$lowTempType"
        }

        val analytics = analyticsHolder.value as AnalyticsComponent
        val versionName = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
        val language = Locale.getDefault().language.ifEmpty { "en" }
        val screenHeight = ViewModelScopes.getScreenHeight(context)
        val screenWidth = ViewModelScopes.getScreenWidth(context)

        // Send analytics
        val service = analytics.client.api
        AnalyticsSendHelper.send(
            SendAnalyticsCall(false, service, finalUrl, versionName, language, screenWidth, screenHeight, null),
            "Can not send analytics data",
            "R16"
        )
    }
}
