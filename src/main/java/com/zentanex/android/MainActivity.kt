/*
 * Sets up the phone app's Capacitor activity. onCreate registers plugins and builds the config
 * before calling super, then publishes launcher shortcuts and sets or cancels a daily alarm.
 * onNewIntent sends the web view to the page of a link that arrives while the activity is running.
 */
package com.zentanex.android

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import com.getcapacitor.BridgeActivity
import com.getcapacitor.CapConfig
import com.getcapacitor.community.inappreview.InAppReviewPlugin
import com.zentanex.android.migration.CONFIG_FILE_NAME
import com.zentanex.android.migration.CONFIG_FILE_OLD
import com.zentanex.android.migration.MIGRATION_CONFIG
import com.zentanex.android.compass.WindyCompassPlugin
import com.zentanex.android.error.WindyServicesPlugin
import com.ralretix.widgets.domain.notification.usecase.ShouldScheduleNotificationUseCase
import com.zentanex.android.media.WindyMediaPlugin
import com.zentanex.android.migration.WindyMigrationPlugin
import com.zentanex.android.notification.AlertReceiver
import com.zentanex.android.notification.local.WindyLocalNotificationPlugin
import com.zentanex.android.notification.plugin.WindyNotificationLocationPlugin
import com.zentanex.android.wear.WindyWatchPlugin
import com.zentanex.android.widget.WindyWidgetPlugin
import org.json.JSONObject
import org.koin.android.ext.android.inject

/**
 * Both getBroadcast calls use this action, so they match the same PendingIntent.
 */
const val NOTIFICATION_ACTION = "windyNotificationAction"
private const val MIN_SHORTCUTS_COUNT = 1
private const val ALL_SHORTCUTS_COUNT = 3
private const val SATELLITE = "satellite"
private const val RADAR = "radar"
private const val FAVORITES = "favs"

/**
 * The phone app's screen: Capacitor's bridge to the web app, with the app's plugins. The web app runs with the
 * config file the migration plugin chose. A deep link (from a notification, a widget or a shortcut) opens its page
 * in the web app, with the intent's extras (openFromNotification, notificationType...) as query parameters. With the
 * daily notifications turned on, AlertReceiver is woken once a day.
 */
class MainActivity : BridgeActivity() {

    private val shouldScheduleNotification: ShouldScheduleNotificationUseCase by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        registerPlugins(listOf(WindyMigrationPlugin::class.java, WindyCompassPlugin::class.java, WindyWatchPlugin::class.java,
            InAppReviewPlugin::class.java, WindyLocalNotificationPlugin::class.java, WindyMediaPlugin::class.java,
            WindyServicesPlugin::class.java, WindyWidgetPlugin::class.java, WindyNotificationLocationPlugin::class.java))
        // The migration preferences name the config asset, and CONFIG_FILE_OLD is used when no
        // entry is stored. assets.open throws if that asset is missing.
        val configFile = getSharedPreferences(MIGRATION_CONFIG, MODE_PRIVATE).getString(CONFIG_FILE_NAME, CONFIG_FILE_OLD)
        config = CapConfig(assets, JSONObject(assets.open(configFile!!).reader().use { it.readText() }))
        // The config and plugins are set before super.onCreate so that the bridge built there uses
        // them.
        super.onCreate(savedInstanceState)
        addShortcuts()
        scheduleNotifications()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val link = intent.data ?: return
        val page = Uri.parse(bridge.localUrl).buildUpon().encodedPath(link.encodedPath).encodedQuery(link.encodedQuery)
        // Each extra is turned into text with toString, so an extra holding null is sent as the
        // text null.
        intent.extras?.let { extras -> extras.keySet().forEach { page.appendQueryParameter(it, extras.get(it).toString()) } }
        bridge.webView.loadUrl(page.build().toString())
    }

    private fun scheduleNotifications() {
        // With FLAG_NO_CREATE, getBroadcast returns null when no matching PendingIntent exists,
        // which shows whether the alarm is already set.
        val scheduled = PendingIntent.getBroadcast(this, 0, Intent(this, AlertReceiver::class.java).setAction(NOTIFICATION_ACTION),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_NO_CREATE) != null
        val alert = PendingIntent.getBroadcast(this, 0, Intent(this, AlertReceiver::class.java).setAction(NOTIFICATION_ACTION),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        val alarms = getSystemService(AlarmManager::class.java)
        if (shouldScheduleNotification()) {
            // Setting the alarm only when none exists keeps each launch from moving the daily
            // cycle to the current time.
            if (!scheduled) {
                alarms.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis(), AlarmManager.INTERVAL_DAY, alert)
            }
        } else {
            // Both the alarm and the PendingIntent are cancelled, so the next FLAG_NO_CREATE check
            // finds nothing and a later opt-in sets the alarm again.
            alarms.cancel(alert)
            alert.cancel()
        }
    }

    private fun addShortcuts() {
        // The count is capped by the launcher's per-activity limit. With a limit of 2, only
        // satellite and radar are published; with a limit below 1, none are.
        val count = minOf(ShortcutManagerCompat.getMaxShortcutCountPerActivity(this), ALL_SHORTCUTS_COUNT)
        if (count < MIN_SHORTCUTS_COUNT) return
        val shortcuts = listOf(SATELLITE to R.string.shortcut_satellite, RADAR to R.string.shortcut_radar,
            FAVORITES to R.string.shortcut_favs).map { (id, label) ->
            ShortcutInfoCompat.Builder(this, id).setShortLabel(getString(label))
                .setIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.ralretix.com/?$id"), this, MainActivity::class.java))
                .build()
        }
        ShortcutManagerCompat.setDynamicShortcuts(this, shortcuts.take(count))
    }
}
