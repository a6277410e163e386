/*
 * Answers web-layer queries about permissions and device settings, opens the matching system
 * settings screens, requests home-screen widget pins and reads or sets the app icon. Most query
 * methods put a single "status" key into a JSONObject and resolve the call with it through
 * JSObject.fromJSONObject. Device state is read from a DeviceStatus built fresh on each call from
 * the context, the activity and the native-geolocation preference. The icon getter and setter and
 * that preference are resolved lazily from Koin through the getKoin override, on first use.
 * Several checks answer "authorized" unconditionally unless isInDeveloperSettings is true for the
 * context.
 */
package com.zentanex.android.error

import android.Manifest
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.ralretix.widgets.WidgetPinReceiver
import org.json.JSONException
import org.json.JSONObject
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import unnamed.AppIconGetter
import unnamed.AppIconSetter
import unnamed.DeviceStatus
import unnamed.NativeGeolocationPreference
import unnamed.findWidgetPinTarget
import unnamed.isInDeveloperSettings
import java.util.Objects

@CapacitorPlugin(name = "WindyServicesPlugin")
class WindyServicesPlugin : Plugin(), KoinComponent {

    /**
     * A new DeviceStatus per call; requireNonNull throws if the context is null, and reading
     * useNativeGeolocation here triggers its lazy Koin lookup.
     */
    private fun deviceStatus(): DeviceStatus {
        return DeviceStatus(Objects.requireNonNull(context), activity, useNativeGeolocation)
    }

    private fun isIgnoringBatteryOptimizations(): Boolean {
        val pm = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
        return pm.isIgnoringBatteryOptimizations(activity.packageName)
    }

    private fun requestWidgetPin(widgetType: String?) {
        // When no pin target matches the widget type, nothing is requested and no toast is shown,
        // yet addWidget still resolves.
        val pinTarget = context.findWidgetPinTarget(widgetType) ?: return

        val appWidgetManager = AppWidgetManager.getInstance(context)
        if (appWidgetManager.isRequestPinAppWidgetSupported) {
            val pinIntent = Intent(context, WidgetPinReceiver::class.java).apply {
                putExtra("widget_type", widgetType)
            }
            // The request code comes from the pin target, so each target gets its own
            // PendingIntent, and FLAG_UPDATE_CURRENT replaces the widget_type extra of an existing
            // one with the same code. FLAG_MUTABLE lets the system add its extras to the broadcast
            // sent to WidgetPinReceiver after pinning.
            val pinnedWidgetCallbackIntent = PendingIntent.getBroadcast(
                context,
                pinTarget.pinRequestCode,
                pinIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )

            appWidgetManager.requestPinAppWidget(pinTarget.provider, null, pinnedWidgetCallbackIntent)
            Toast.makeText(context, "Request to pin widget sent!", Toast.LENGTH_SHORT).show()
        } else {
            // Fallback for unsupported launchers
            Toast.makeText(context, "Pinning widgets is not supported on this device", Toast.LENGTH_SHORT).show()
        }
    }

    @PluginMethod
    fun addWidget(call: PluginCall) {
        val widgetType = call.getString("widget_type", null)
        requestWidgetPin(widgetType)
        // Resolves as soon as the request is made; the outcome is reported to the user only by
        // toast.
        call.resolve()
    }

    @PluginMethod
    fun getAppIcon(call: PluginCall) {
        val iconName = getAppIcon.invoke(Unit)
        val result = JSObject().apply {
            put("iconName", iconName)
        }
        call.resolve(result)
    }

    @PluginMethod
    fun getAppsflyerCredentials(call: PluginCall) {
        val result = JSObject().apply {
            put("devKey", "YOUR_APPSFLYER_DEV_KEY")
            put("appId", activity.packageName)
        }
        call.resolve(result)
    }

    @PluginMethod
    @Throws(JSONException::class)
    fun getBackgroundLocationPermission(call: PluginCall) {
        val objects = JSONObject()
        val data = deviceStatus()
        // Reports denied only when isInDeveloperSettings is true, the API level is 29 or higher
        // and background location is not granted. Below 29 the platform has no separate background
        // permission, so those devices always report authorized.
        if (data.context.isInDeveloperSettings() &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            ContextCompat.checkSelfPermission(
                data.context,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            objects.put("status", "denied")
        } else {
            objects.put("status", "authorized")
        }
        call.resolve(JSObject.fromJSONObject(objects))
    }

    @PluginMethod
    @Throws(JSONException::class)
    fun getBatteryStatus(call: PluginCall) {
        val objects = JSONObject()
        val deviceActivity = deviceStatus().activity
        // A missing activity counts as not ignoring battery optimizations, so the status is
        // denied.
        val isIgnoring = deviceActivity != null &&
            (deviceActivity.getSystemService(Context.POWER_SERVICE) as PowerManager)
                .isIgnoringBatteryOptimizations(deviceActivity.packageName)
        if (isIgnoring) {
            objects.put("status", "authorized")
        } else {
            objects.put("status", "denied")
        }
        call.resolve(JSObject.fromJSONObject(objects))
    }

    @PluginMethod
    @Throws(JSONException::class)
    fun getBatteryUsagePermissions(call: PluginCall) {
        val objects = JSONObject()
        val data = deviceStatus()
        // Outside developer settings the answer is always authorized without checking the power
        // manager.
        if (data.context.isInDeveloperSettings()) {
            val deviceActivity = data.activity
            val isIgnoring = deviceActivity != null &&
                (deviceActivity.getSystemService(Context.POWER_SERVICE) as PowerManager)
                    .isIgnoringBatteryOptimizations(deviceActivity.packageName)
            if (isIgnoring) {
                objects.put("status", "authorized")
            } else {
                objects.put("status", "denied")
            }
        } else {
            objects.put("status", "authorized")
        }
        call.resolve(JSObject.fromJSONObject(objects))
    }

    @PluginMethod
    @Throws(JSONException::class)
    fun getGoogleServicesAvailability(call: PluginCall) {
        val objects = JSONObject()
        val data = deviceStatus()
        // Preferring native geolocation reports denied even when Play services are present. Any
        // availability result other than SUCCESS also counts as denied.
        if (data.useNativeGeolocation.invoke(Unit) || GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                data.context,
                GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE
            ) != ConnectionResult.SUCCESS
        ) {
            objects.put("status", "denied")
        } else {
            objects.put("status", "authorized")
        }
        call.resolve(JSObject.fromJSONObject(objects))
    }

    override fun getKoin(): Koin {
        // The explicit super qualifier picks KoinComponent's getKoin. The lazy dependencies at
        // the end of the class are resolved through it.
        return super<KoinComponent>.getKoin()
    }

    @PluginMethod
    @Throws(JSONException::class)
    fun getLocationPermissions(call: PluginCall) {
        val objects = JSONObject()
        val deviceActivity = deviceStatus().activity
        // Stays unknownState when there is no activity or the location service cannot be obtained.
        var status = "unknownState"
        if (deviceActivity != null) {
            val locationManager = deviceActivity.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            if (locationManager != null) {
                val isPermissionGranted = ContextCompat.checkSelfPermission(
                    deviceActivity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
                // Below API 28 the enabled state comes from the secure LOCATION_MODE setting,
                // where any mode other than off counts as enabled.
                val isLocationEnabled = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    locationManager.isLocationEnabled
                } else {
                    Settings.Secure.getInt(
                        deviceActivity.contentResolver,
                        Settings.Secure.LOCATION_MODE,
                        Settings.Secure.LOCATION_MODE_OFF
                    ) != Settings.Secure.LOCATION_MODE_OFF
                }
                // Traced outcomes: fine location not granted with no rationale to show gives
                // notDetermined, which covers both never asked and permanently refused, and with a
                // rationale it stays denied. Granted with location off stays denied. Granted with
                // location on gives authorizedAlways, lowered to authorizedWhenInUse on API 29 or
                // higher when background location is missing.
                status = "denied"
                if (!isPermissionGranted) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            deviceActivity,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    ) {
                        status = "notDetermined"
                    }
                } else if (isLocationEnabled) {
                    status = "authorizedAlways"
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                        ContextCompat.checkSelfPermission(
                            deviceActivity,
                            Manifest.permission.ACCESS_BACKGROUND_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        status = "authorizedWhenInUse"
                    }
                }
            }
        }
        objects.put("status", status)
        call.resolve(JSObject.fromJSONObject(objects))
    }

    @PluginMethod
    @Throws(JSONException::class)
    fun getNotificationPermissions(call: PluginCall) {
        val objects = JSONObject()
        val data = deviceStatus()
        if (NotificationManagerCompat.from(data.context).areNotificationsEnabled()) {
            objects.put("status", "authorized")
        } else {
            objects.put("status", "denied")
        }
        call.resolve(JSObject.fromJSONObject(objects))
    }

    @PluginMethod
    @Throws(JSONException::class)
    fun getWidgetNotificationPermissions(call: PluginCall) {
        val objects = JSONObject()
        val data = deviceStatus()
        // Outside developer settings widget notifications always report authorized; otherwise the
        // app-wide notification switch decides.
        if (data.context.isInDeveloperSettings()) {
            if (NotificationManagerCompat.from(data.context).areNotificationsEnabled()) {
                objects.put("status", "authorized")
            } else {
                objects.put("status", "denied")
            }
        } else {
            objects.put("status", "authorized")
        }
        call.resolve(JSObject.fromJSONObject(objects))
    }

    @PluginMethod
    fun isGarminAppInstalled(call: PluginCall) {
        val pm: PackageManager = context.packageManager
        val result = JSObject()

        try {
            // getPackageInfo throws when the fixed package is not installed; any exception here is
            // reported as false.
            pm.getPackageInfo("com.garmin.android.apps.connectmobile", 0)
            result.put("value", true) // App is installed
        } catch (e: Exception) {
            result.put("value", false) // App is not installed
        }
        call.resolve(result)
    }

    @PluginMethod
    @Throws(JSONException::class)
    fun isGpsEnabled(call: PluginCall) {
        val objects = JSONObject()
        val data = deviceStatus()
        val locationManager = data.context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager

        // A missing LocationManager is treated the same as a disabled GPS provider, so the status
        // is denied.
        if (locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) != true) {
            objects.put("status", "denied")
        } else {
            objects.put("status", "authorized")
        }

        call.resolve(JSObject.fromJSONObject(objects))
    }


    @PluginMethod
    fun openApplicationSettings(call: PluginCall) {
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", context.packageName, null)
        )
        // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a context that is
        // not itself an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent, null)
        call.resolve()
    }

    @PluginMethod
    fun openBackgroundLocationSettings(call: PluginCall) {
        // The toast tells the user which entry to change on the app details screen that opens
        // next.
        Toast.makeText(context, "Location -> Allow All the Time", Toast.LENGTH_LONG).show()
        val newIntent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", context.packageName, null)
        )
        context.startActivity(newIntent, null)
        call.resolve()
    }

    @PluginMethod
    fun openBatterySettings(call: PluginCall) {
        Toast.makeText(context, "Battery -> Unrestricted", Toast.LENGTH_LONG).show()
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", activity.packageName, null)
        context.startActivity(intent, null)
        call.resolve()
    }

    @PluginMethod
    fun openSettings(call: PluginCall) {
        // Opens the system location settings rather than this app's details page.
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        context.startActivity(intent, null)
        call.resolve()
    }

    @PluginMethod
    fun openWidgetNotificationSettings(call: PluginCall) {
        Toast.makeText(context, "Notifications -> Allow", Toast.LENGTH_LONG).show()
        val settingsIntent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", context.packageName, null)
        )
        settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(settingsIntent, null)
        call.resolve()
    }

    @PluginMethod
    fun setAppIcon(call: PluginCall) {
        val iconName = call.getString("iconName")
        // A missing iconName changes nothing, but the call is still resolved.
        iconName?.let { setAppIcon.invoke(it) }
        call.resolve()
    }

    /**
     * Each dependency is fetched from Koin on first access and reused for the lifetime of the
     * plugin instance.
     */
    private val setAppIcon: AppIconSetter by lazy { getKoin().get() }
    private val getAppIcon: AppIconGetter by lazy { getKoin().get() }
    private val useNativeGeolocation: NativeGeolocationPreference by lazy { getKoin().get() }
}
