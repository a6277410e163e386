package unnamed

import android.app.Activity
import android.content.Context
import android.provider.Settings

/** What WindyServicesPlugin's status checks look at: the plugin's context and activity, and the location setting. */
class DeviceStatus(val context: Context, val activity: Activity?, val useNativeGeolocation: NativeGeolocationPreference)

/** Whether the device's developer options are turned on. */
fun Context.isInDeveloperSettings(): Boolean =
    Settings.Global.getInt(contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0
