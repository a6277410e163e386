/*
 * Abstract activity base that keeps warnings about battery optimization, notifications and
 * location permissions in step with the system. On create and on resume it checks whether the app
 * is exempt from battery optimization and, on API 33+, whether it may post notifications. It then
 * calls abstract show or hide hooks that subclasses implement. Location is handled in stages:
 * checkLocationPermissions asks for fine location, and onRequestPermissionsResult calls it again
 * after a grant so the background-location warning can be updated. Subclasses also supply the
 * initViewModel overloads and an analytics name, and can reuse the text-size and favorites-adapter
 * helpers.
 */
package com.ralretix.widgets

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.ralretix.widgets.common.getScreenHeight
import com.ralretix.widgets.common.getScreenWidth
import com.ralretix.widgets.common.isDarkThemeOn
import com.ralretix.widgets.domain.analytics.usecase.SendAnalyticsDataUseCase
import com.ralretix.widgets.domain.favorites.model.FavoriteLocation
import com.ralretix.widgets.domain.radar.model.RadarType
import com.ralretix.widgets.infrastructure.weathermodels.model.WeatherModel
import com.ralretix.widgets.utils.Other
import com.ralretix.widgets.utils.PermissionUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

const val NOTIFICATION_PERMISSION_REQUEST_CODE = 1295657
const val URI_PACKAGE_SCHEME = "package"

/**
 * The layout resource goes to the AppCompatActivity constructor, so subclasses need not call
 * setContentView themselves.
 */
abstract class BaseWidgetConfigureActivity(@LayoutRes contentLayoutId: Int) :
    AppCompatActivity(contentLayoutId) {

    companion object {
        /**
         * onRequestPermissionsResult uses these request codes to tell the location requests apart
         * and ignores any other code.
         */
        private const val BACKGROUND_LOCATION_PERMISSION_REQUEST_ID = 4568995
        private const val LOCATION_PERMISSION_REQUEST_ID = 4995566
    }

    private val sendAnalyticsDataUseCase by inject<SendAnalyticsDataUseCase>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        checkBatteryUsage()
        checkNotificationPermission()
    }

    override fun onResume() {
        super.onResume()
        // Repeating the onCreate checks refreshes the warnings each time the activity comes back
        // to the foreground, for example after the user changes a system setting.
        checkBatteryUsage()
        checkNotificationPermission()
    }

    abstract fun listenUiStates()

    abstract fun getAnalyticsName(): String

    /**
     * Every subclass must implement all three overloads. Only this one can be called with just the
     * four leading arguments, because the others require zoom and the show flags. Overrides
     * inherit the defaults declared here.
     */
    abstract fun initViewModel(
        textSize: Float,
        transparency: Float,
        theme: Int,
        weatherModel: WeatherModel,
        isOneHourForecast: Boolean = false
    )

    abstract fun initViewModel(
        textSize: Float,
        transparency: Float,
        theme: Int,
        weatherModel: WeatherModel,
        isOneHourForecast: Boolean,
        zoom: Float,
        showCountries: Boolean,
        showCities: Boolean,
        radarType: RadarType
    )

    abstract fun initViewModel(
        textSize: Float,
        transparency: Float,
        theme: Int,
        weatherModel: WeatherModel,
        isOneHourForecast: Boolean = false,
        zoom: Float,
        showCountries: Boolean,
        showCities: Boolean
    )

    /**
     * Sizes are in dp (COMPLEX_UNIT_DIP), so they do not follow the user's font scale. Ids that
     * are not found under parentView are skipped, and each id that is found must belong to a
     * TextView.
     */
    fun setTextSize(parentView: View, textSize: Float, @IdRes vararg resId: Int) {
        for (id in resId) {
            parentView.findViewById<TextView>(id)?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
        }
    }

    fun setTextSize(parentView: View, @IdRes resId: Int, textSize: Float) =
        parentView.findViewById<TextView>(resId)?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)

    fun sendAnalyticsData(appVersion: String) {
        lifecycleScope.let {
            // The send runs on the IO dispatcher inside lifecycleScope, so it is cancelled if the
            // activity is destroyed first. With an analytics name of "clock", the path becomes
            // "widget/clock/added".
            it.launch(Dispatchers.IO) {
                val params = SendAnalyticsDataUseCase.Params(
                    path = "widget/${getAnalyticsName()}/added",
                    appVesion = appVersion,
                    lang = Other.langCode,
                    screenWidth = this@BaseWidgetConfigureActivity.getScreenWidth(),
                    screenHeight = this@BaseWidgetConfigureActivity.getScreenHeight(),
                    appInForeground = false
                )
                // The outcome is only logged and a failure is not reported to the caller.
                sendAnalyticsDataUseCase(params).let {
                    Log.d("BaseWidgetConfigureAct", "Sent analytics data. Result isSuccess: ${it.isSuccess}")
                }
            }
        }
    }

    /**
     * Appends a placeholder and then every favorite's name without clearing the adapter first, so
     * item i ends up at position i + 1. It returns the position to preselect, or -1 if nothing
     * matches. Matching runs only when favId is non-null: an id match locks the choice, while a
     * timestamp match holds only until a later item matches. Example: with favId "b" and favTs 5,
     * items (a, ts 5) and (b, ts 7) set 1 and then 2, so it returns 2.
     */
    open fun populateLocationAdapter(
        adapter: ArrayAdapter<String>,
        locationsList: List<FavoriteLocation>,
        favId: String?,
        favTs: Long
    ): Int {
        var selectedLocationId = -1
        var isSelected = false
        adapter.add("Please select a favorite")
        if (locationsList.isNotEmpty()) {

            locationsList.forEachIndexed { i, it ->
                if (!isSelected && favId != null) {
                    if (it.id != null && it.id == favId) {
                        selectedLocationId = i + 1
                        isSelected = true
                    } else if (it.timestamp == favTs) {
                        selectedLocationId = i + 1
                    }
                }
                adapter.add(it.name)
            }
        }
        return selectedLocationId
    }

    /** Battery Usage **/


    private fun checkBatteryUsage() {
        // The warning shows while the app is still subject to battery optimization and is hidden
        // once the app is exempted.
        if (!isIgnoringBatteryOptimizations()) showBatteryWarning()
        else hideBatteryWarning()
    }

    abstract fun showBatteryWarning()
    abstract fun hideBatteryWarning()

    private fun isIgnoringBatteryOptimizations(): Boolean {
        return (getSystemService(Context.POWER_SERVICE) as PowerManager).isIgnoringBatteryOptimizations(
            packageName
        )
    }

    /********************************
     * Notification permission **
     ********************************/


    private fun checkNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so on older versions the
        // warning is always hidden.
        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_DENIED
            )
                showNotificationWarning()
            else {
                hideNotificationWarning()
            }
        } else hideNotificationWarning()
    }

    abstract fun showNotificationWarning()

    abstract fun hideNotificationWarning()


    /**
     * LOCATION
     */

    private fun fineLocationGranted() =
        ActivityCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) ==
                PackageManager.PERMISSION_GRANTED

    /**
     * ACCESS_BACKGROUND_LOCATION exists from API 29 (Q); below that, this returns false without
     * checking anything.
     */
    private fun backgroundLocationGranted() =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                ) == PackageManager.PERMISSION_GRANTED)

    private fun checkFineLocationPermission() {
        // The system reports true here after an earlier denial. The dialog has only an OK button,
        // and the request is made when the user taps it.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            AlertDialog.Builder(this)
                .setTitle(getString(R.string.location_permission_title))
                .setMessage(R.string.location_permission_description)
                .setPositiveButton(R.string.ok) { _, _ ->
                    requestLocationPermission()
                }
                .create().show()
        } else {
            requestLocationPermission()
        }
    }

    private fun requestLocationPermission() {
        ActivityCompat.requestPermissions(
            this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            LOCATION_PERMISSION_REQUEST_ID
        )
    }

    fun requestBackgroundLocationPermission() {
        // Does nothing below API 29.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                )
            ) {
                AlertDialog.Builder(this)
                    .setTitle(getString(R.string.location_permission_title))
                    .setMessage(R.string.background_location_permission_description)
                    .setPositiveButton(R.string.ok) { _, _ ->
                        requestBackgroundLocation()
                    }
                    .create().show()
            } else {
                requestBackgroundLocation()
            }
        }
    }

    private fun requestBackgroundLocation() {
        ActivityCompat.requestPermissions(
            this, arrayOf(
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ), BACKGROUND_LOCATION_PERMISSION_REQUEST_ID
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Each request asks for a single permission, so only the first result is read. An empty
        // result array counts as a denial through getOrNull.
        if (requestCode == BACKGROUND_LOCATION_PERMISSION_REQUEST_ID || requestCode == LOCATION_PERMISSION_REQUEST_ID) {
            if (grantResults.getOrNull(0) == PackageManager.PERMISSION_GRANTED) {
                // A grant re-runs the check so the next stage, the background-location warning,
                // reflects the new state.
                checkLocationPermissions()
            } else {
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q && requestCode == BACKGROUND_LOCATION_PERMISSION_REQUEST_ID) {
                    PermissionUtils.setShouldShowStatus(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                }
            }
        }
    }

    fun checkLocationPermissions() {
        // requestPermissions is asynchronous, so the fineLocationGranted check below still sees
        // the state from before the request. The warning is updated when
        // onRequestPermissionsResult calls this method again after a grant.
        if (!fineLocationGranted()) {
            checkFineLocationPermission()
        }
        if(fineLocationGranted() &&
            !backgroundLocationGranted() &&
            !PermissionUtils.neverAskAgainSelected(
                this,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            )
        ){
            // Shown only when fine location is granted, background location is not, and
            // PermissionUtils does not report never-ask-again for background location; otherwise
            // the warning is hidden.
            showBackgroundLocationWarning()
        }  else {
            hideBackgroundLocationWarning()
        }
    }

    abstract fun showBackgroundLocationWarning()

    abstract fun hideBackgroundLocationWarning()

    /**
     * Common functionality
     */

    // Theme 3 follows the system setting and resolves to 0 (dark) or 1 (light)
    fun determineTheme(theme: Int): Int {
        // Any value other than 3 is returned unchanged, so 2 returns 2.
        return if (theme == 3) {
            if (isDarkThemeOn(this)) 0
            else 1
        } else theme
    }
}
