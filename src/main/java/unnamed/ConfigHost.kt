/*
 * Base activity for widget configure screens that turns the device's permission state into show
 * and hide calls on its subclass and sends analytics events in the background. A subclass supplies
 * the layout, the widget type and the show and hide hooks, while checkPermissions decides which
 * hooks to call. It runs again after every permission result, so the rows follow what the user
 * granted.
 */
package unnamed

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.PowerManager
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.ralretix.widgets.common.getScreenHeight
import com.ralretix.widgets.common.getScreenWidth
import com.ralretix.widgets.domain.analytics.usecase.SendAnalyticsDataUseCase
import com.ralretix.widgets.utils.Other
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Base of the days and detail widgets' configure screens: the permission rows a screen shows for
 * each permission still missing, its analytics events and text sizes of its preview.
 */
abstract class ConfigHost(@LayoutRes contentLayoutId: Int) : AppCompatActivity(contentLayoutId) {

    private val sendAnalyticsData by inject<SendAnalyticsDataUseCase>()

    abstract fun getWidgetType(): String

    abstract fun showLocationPermission()
    abstract fun hideLocationPermission()
    open fun showBackgroundLocationPermission() {}
    open fun hideBackgroundLocationPermission() {}
    abstract fun showNotificationPermission()
    abstract fun hideNotificationPermission()

    /** The battery optimisation row, on the screens that have one. */
    open fun showBatteryOptimization() {}
    open fun hideBatteryOptimization() {}

    /**
     * Each permission is checked on its own and gets exactly one show or hide call, so calling
     * this again is how the rows are kept current.
     */
    fun checkPermissions() {
        if (granted(Manifest.permission.ACCESS_FINE_LOCATION) || granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            hideLocationPermission()
            // The background grant only counts once foreground location is granted.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || granted(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                hideBackgroundLocationPermission()
            } else {
                showBackgroundLocationPermission()
            }
        } else {
            showLocationPermission()
            hideBackgroundLocationPermission()
        }
        // Notifications need a runtime grant from API 33 on; below that they count as granted and
        // the row stays hidden.
        if (Build.VERSION.SDK_INT < 33 || granted(Manifest.permission.POST_NOTIFICATIONS)) {
            hideNotificationPermission()
        } else {
            showNotificationPermission()
        }
        // The battery row shows while the system still applies battery optimisation to this
        // package.
        if ((getSystemService(POWER_SERVICE) as PowerManager).isIgnoringBatteryOptimizations(packageName)) {
            hideBatteryOptimization()
        } else {
            showBatteryOptimization()
        }
    }

    fun requestLocationPermission() {
        // Asks only for fine location; the answer comes back through onRequestPermissionsResult
        // under this request code.
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), LOCATION_PERMISSION_REQUEST_ID)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Rechecks every permission whatever the request code was, so any answered request
        // refreshes all rows.
        checkPermissions()
    }

    /** Sends one analytics path, such as "widget/detail/migration?action=cancel". */
    fun trackEvent(path: String) {
        // Runs on the IO dispatcher in the lifecycle scope, so the caller never waits, and a send
        // still pending is cancelled when the activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            sendAnalyticsData(
                SendAnalyticsDataUseCase.Params(
                    path, Other.getAppVersionName(this@ConfigHost), Other.getLangCode(),
                    getScreenWidth(), getScreenHeight(), false
                )
            )
        }
    }

    private fun granted(permission: String) =
        ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

    companion object {
        private const val LOCATION_PERMISSION_REQUEST_ID = 4995566

        @JvmStatic
        fun setTextSize(parent: View, id: Int, size: Float) {
            // A view that is not found is skipped. Sizes are in dp, so the system font scale does
            // not change them.
            parent.findViewById<TextView>(id)?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size)
        }

        @JvmStatic
        fun setTextSizes(parent: View, size: Float, vararg ids: Int) {
            // For example, setTextSizes(root, 12f, a, b) sets both views to 12 dp, and ids not
            // found under parent are ignored.
            for (id in ids) setTextSize(parent, id, size)
        }
    }
}
