/*
 * Builds click targets and channels for the forecast notifications that subclasses show.
 * addOnMainAppClickListener turns ForecastData into a web deep link and wraps it in an explicit
 * ACTION_VIEW intent to the main activity, tagged with the notification type. It then attaches
 * that intent to a RemoteViews view as an immutable PendingIntent. createNotificationChannel
 * registers a silent, high-importance channel once per id. The class is also a CoroutineScope on
 * IO with a SupervisorJob, so one failed child leaves the scope usable.
 */
package com.zentanex.android.notification.common

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.RemoteViews

import com.zentanex.android.R

import java.util.Locale

import kotlin.coroutines.CoroutineContext

import com.ralretix.widgets.domain.forecast.model.ForecastData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

open class BaseNotification(private val context: Context): CoroutineScope {

    override val coroutineContext: CoroutineContext = Dispatchers.IO + SupervisorJob()

    /**
     * With coordinates 48.1234 and 17.1, the link becomes the base URL plus
     * "48.123/17.100?ecmwf,48.123,17.100". When either coordinate is exactly zero, only the base
     * URL is used.
     */
    private fun getDeepLinkUrl(data: ForecastData): Uri {
        return data.run {
            val lat = origLat
            val lon = origLon
            val urlString = "https://www.ralretix.com/"
            val geolocation =
                "${getFormattedValue(lat)}/${getFormattedValue(lon)}?ecmwf," +
                        "${getFormattedValue(lat)},${getFormattedValue(lon)}"
            Uri.parse(if (isLocationValid(lat, lon)) "$urlString$geolocation" else urlString)
        }
    }

    /**
     * Locale.US keeps a dot as the decimal separator whatever the device locale, so the URL stays
     * parseable. Values are rounded to three decimals.
     */
    private fun getFormattedValue(value: Float): String {
        return String.format(Locale.US, "%.3f", value)
    }

    /**
     * The explicit component goes straight to the main activity. The extras tell it that it was
     * opened from a notification and which type was tapped. The ACTION_MAIN given to the
     * constructor is replaced by ACTION_VIEW.
     */
    private fun getMainActivityIntent(deeplink: Uri, notificationType: String): Intent {
        return Intent(Intent.ACTION_MAIN).apply {
            action = Intent.ACTION_VIEW
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION)
            component = ComponentName(
                "com.zentanex.android", "com.zentanex.android.MainActivity"
            )
            data = deeplink
            putExtra(OPEN_FROM_NOTIFICATION, true)
            putExtra(NOTIFICATION_TYPE, notificationType)
        }
    }

    /**
     * A zero in either coordinate counts as no location, so points on the equator or the prime
     * meridian also fall back to the base URL.
     */
    private fun isLocationValid(lat: Float, lon: Float): Boolean {
        return !(lat == 0f || lon == 0f)
    }

    fun addOnMainAppClickListener(
        remoteViews: RemoteViews,
        viewId: Int,
        data: ForecastData,
        notificationType: String,
    ) {
        try {
            val deeplinkUrl = getDeepLinkUrl(data)
            val intent = getMainActivityIntent(deeplinkUrl, notificationType)
            // Adding the type's hash to the base request code gives each notification type its own
            // PendingIntent. FLAG_UPDATE_CURRENT then refreshes that intent's deep link and extras
            // on every call.
            remoteViews.setOnClickPendingIntent(
                viewId,
                PendingIntent.getActivity(
                    context,
                    OPEN_MAIN_REQUEST_CODE + notificationType.hashCode(),
                    intent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                ),
            )
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    fun createNotificationChannel(channelId: String) {
        val notificationManager = context.getSystemService(NotificationManager::class.java)
        // Creation is skipped when the channel already exists, so the name and settings here apply
        // only the first time. Unknown ids get the name "Default Channel".
        if (notificationManager.getNotificationChannel(channelId) == null) {
            val channelName = when(channelId) {
                "windy_retention_channel" ->
                    context.getString(R.string.retention_notification_channel_namme)
                DAYS_NOTIFICATION_CHANNEL_ID ->
                    context.getString(R.string.days_notification_channel_name)
                DETAIL_NOTIFICATION_CHANNEL_ID ->
                    context.getString(R.string.detail_notification_channel_name)
                LIVE_ALERTS_CHANNEL_ID ->
                    context.getString(R.string.live_alerts_channel_name)
                else -> "Default Channel"
            }
            val channel = NotificationChannel(
                channelId,
                channelName,
                NotificationManager.IMPORTANCE_HIGH,
            ).apply {
                setShowBadge(false)
                enableLights(false)
                enableVibration(false)
            }

            // Create the channel with the manager
            notificationManager.createNotificationChannel(channel)
        }

    }

    companion object {
        /**
         * The base of the main-app click PendingIntents' request codes. Each notification type adds
         * its own offset, since intents that differ only in extras would share one PendingIntent.
         */
        private const val OPEN_MAIN_REQUEST_CODE = 12448952

        const val LIVE_ALERTS_CHANNEL_ID = "live_alerts"
        const val DAYS_NOTIFICATION_CHANNEL_ID = "DaysForecastChannelId"
        const val DETAIL_NOTIFICATION_CHANNEL_ID = "DetailForecastChannelId"

        const val NOTIFICATION_TYPE = "notificationType"
        const val OPEN_FROM_NOTIFICATION = "openFromNotification"
    }
}
