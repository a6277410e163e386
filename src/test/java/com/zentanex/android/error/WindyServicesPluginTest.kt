/*
 * Drives a plugin through the phone app's bridge under Robolectric. Each test starts MainActivity
 * with Phone.start, sends calls by plugin and method name with call, and checks the JSON answers
 * or the activities those calls start. Device state is changed through Robolectric shadows between
 * calls, so the same method can be asserted before and after a change. Phone.settle runs after
 * each test.
 */
package com.zentanex.android.error

import android.Manifest
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.pm.PackageInfo
import android.location.LocationManager
import android.os.PowerManager
import android.provider.Settings
import com.zentanex.android.MainActivity
import com.zentanex.android.Phone
import com.zentanex.android.Phone.call
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WindyServicesPluginTest {

    @After
    fun settle() = Phone.settle()

    /**
     * Picks the field an answer reports: methods starting with "is" answer under "value", except
     * isGpsEnabled, which answers under "status" like the get methods. For example,
     * getBatteryStatus is read from data.status and an "is" check from data.value.
     */
    private fun MainActivity.status(method: String) =
        call("WindyServicesPlugin", method).getJSONObject("data").get(if (method.startsWith("is") && method != "isGpsEnabled") "value" else "status")

    @Test
    fun addWidgetPinsItThroughWidgetPinReceiver() {
        val app = Phone.start()
        // Marks pinning as supported on the shadowed AppWidgetManager before addWidget asks to
        // pin, so the pin callback asserted below can happen.
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true)
        app.call("WindyServicesPlugin", "addWidget", """{"widget_type":"days"}""")
        // The launcher's pin callback reaches WidgetPinReceiver, which opens the widget's configuration.
        assertEquals("com.ralretix.widgets.dayswidget.DaysWidgetConfigureActivity",
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
    }

    @Test
    fun statusChecksFollowTheDevice() {
        val app = Phone.start()
        // These are the answers on a fresh Robolectric device. The services availability check is
        // "denied" here and nothing below changes it.
        assertEquals(listOf("denied", "notDetermined", false, "denied", "authorized"),
            listOf("getBatteryStatus", "getLocationPermissions", "isGarminAppInstalled", "getGoogleServicesAvailability",
                "isGpsEnabled").map { app.status(it) })
        // Each shadow change flips one check: battery optimisations ignored, fine location
        // granted, location enabled and the companion package installed.
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        shadowOf(app.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.garmin.android.apps.connectmobile" })
        // The GPS provider is turned off while location stays enabled, which is what moves
        // isGpsEnabled from "authorized" to "denied".
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        // Fine location alone makes getLocationPermissions answer "authorizedWhenInUse".
        assertEquals(listOf("authorized", "authorizedWhenInUse", true, "denied"),
            listOf("getBatteryStatus", "getLocationPermissions", "isGarminAppInstalled", "isGpsEnabled").map { app.status(it) })
    }

    @Test
    fun widgetChecksApplyOnlyWithDeveloperOptions() {
        val app = Phone.start()
        // With notifications disabled, only getNotificationPermissions answers "denied" at first;
        // the three widget checks still answer "authorized".
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        assertEquals(listOf("authorized", "authorized", "authorized", "denied"),
            listOf("getWidgetNotificationPermissions", "getBackgroundLocationPermission", "getBatteryUsagePermissions",
                "getNotificationPermissions").map { app.status(it) })
        // Turning on developer options is the only change between the two assertions, yet all
        // three widget checks now answer "denied".
        Settings.Global.putInt(app.contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1)
        assertEquals(listOf("denied", "denied", "denied"),
            listOf("getWidgetNotificationPermissions", "getBackgroundLocationPermission", "getBatteryUsagePermissions")
                .map { app.status(it) })
    }

    @Test
    fun iconCredentialsAndSettingsScreens() {
        val app = Phone.start()
        // An unknown icon name leaves getAppIcon answering "default".
        app.call("WindyServicesPlugin", "setAppIcon", """{"iconName":"unknown"}""")
        assertEquals("default", app.call("WindyServicesPlugin", "getAppIcon").getJSONObject("data")["iconName"])
        assertEquals("YOUR_APPSFLYER_DEV_KEY", app.call("WindyServicesPlugin", "getAppsflyerCredentials").getJSONObject("data")["devKey"])
        // Each open method is called in turn and the activity it started is read straight after,
        // so every entry pairs with its own call. An entry is the intent's action, then its data
        // or an empty string.
        val started = listOf("openSettings", "openApplicationSettings", "openBatterySettings", "openBackgroundLocationSettings",
            "openWidgetNotificationSettings").map {
            app.call("WindyServicesPlugin", it)
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.let { intent -> "${intent.action} ${intent.data ?: ""}" }
        }
        // openSettings opens the location source settings with no data, hence the trailing space;
        // the other four open this package's details screen.
        assertEquals(listOf("${Settings.ACTION_LOCATION_SOURCE_SETTINGS} ",
            "${Settings.ACTION_APPLICATION_DETAILS_SETTINGS} package:com.zentanex.android",
            "${Settings.ACTION_APPLICATION_DETAILS_SETTINGS} package:com.zentanex.android",
            "${Settings.ACTION_APPLICATION_DETAILS_SETTINGS} package:com.zentanex.android",
            "${Settings.ACTION_APPLICATION_DETAILS_SETTINGS} package:com.zentanex.android"), started)
    }
}
