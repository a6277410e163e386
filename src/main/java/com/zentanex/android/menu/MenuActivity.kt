/*
 * Hosts the watch app's main menu and routes each entry to its activity, gating the entry flagged
 * as premium behind sync, login and premium checks on userDataViewModel. When opened through the
 * PendingIntent built by tapAction, it reports the tile launch to its view model and jumps
 * straight to the forecast screen. On each resume it registers userDataViewModel for wearable
 * messages, removing it on pause, and messages every connected node. On devices with GPS it asks
 * for fine location permission at creation.
 */
package com.zentanex.android.menu

import android.Manifest.permission
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.Wearable
import com.zentanex.android.R
import com.zentanex.android.common.activity.TokenAwareActivity
import com.zentanex.android.core.location.LocationPermissionManager
import com.ralretix.widgets.common.getScreenHeight
import com.ralretix.widgets.common.getScreenWidth
import com.zentanex.android.forecast.ForecastActivity
import com.zentanex.android.locations.LocationsActivity
import com.zentanex.android.radar.RadarActivity
import com.zentanex.android.satellite.SatelliteActivity
import com.zentanex.android.settings.SettingsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel

class MenuActivity : TokenAwareActivity() {
    private val forecastViewModel: MenuViewModel by viewModel()
    private val messageClient: MessageClient by lazy { Wearable.getMessageClient(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        installSplashScreen()
        super.onCreate(savedInstanceState)
        // Only tapAction sets this extra, and a missing extra or bundle falls to the menu branch
        // because the comparison with true fails on null.
        if (intent.extras?.getBoolean(LAUNCHED_FROM_TILE, false) == true) {
            forecastViewModel.onApplicationOpenFromTile(getScreenWidth(), getScreenHeight())
            // The false flag skips the premium checks, and this activity is not finished, so the
            // menu stays beneath the forecast.
            startNewActivity(ForecastActivity::class.java, false)
        } else {
            forecastViewModel.onApplicationOpenFromMenu(getScreenWidth(), getScreenHeight())
        }
        setContent { MenuScreen(getMenuItems(), "43.0.2") }
        if (LocationPermissionManager.hasGps(packageManager)) {
            checkFineLocationPermission()
        }
    }

    override fun onResume() {
        super.onResume()
        // Pairing this with the removal in onPause means userDataViewModel gets messages only
        // while this screen is in the foreground.
        messageClient.addListener(userDataViewModel)
        sendMessageToMobile()
    }

    override fun onPause() {
        super.onPause()
        messageClient.removeListener(userDataViewModel)
    }

    private fun getMenuItems() = listOf(
        MenuItemModel(getString(R.string.menu_item_forecast), R.drawable.ic_forecast, LocationsActivity::class.java, ::startNewActivity, false),
        MenuItemModel(getString(R.string.menu_item_radar), R.drawable.ic_radar, RadarActivity::class.java, ::startNewActivity, false),
        MenuItemModel(getString(R.string.menu_item_satellite), R.drawable.ic_satellite, SatelliteActivity::class.java, ::startNewActivity, true),
        MenuItemModel(getString(R.string.menu_item_settings), R.drawable.ic_settings, SettingsActivity::class.java, ::startNewActivity, false),
    )

    // Tells every connected node that the wear app has started
    private fun sendMessageToMobile() {
        val nodeClient = Wearable.getNodeClient(this)
        val wearMessageClient = Wearable.getMessageClient(this)
        // Only nodes connected at this moment are messaged, and with none, nothing is sent and no
        // error is shown.
        nodeClient.connectedNodes.addOnSuccessListener { nodes ->
            nodes.forEach { node ->
                val message = "Wear app started".toByteArray()
                // Tasks.await blocks its thread, so each send runs on the IO dispatcher, one
                // coroutine per node, cancelled with the activity's lifecycleScope.
                lifecycleScope.launch(Dispatchers.IO) {
                    try {
                        Tasks.await(wearMessageClient.sendMessage(node.id, "/start-wear-app", message))
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        // Toasts must be shown from the main thread, hence the switch back before
                        // reporting the failure.
                        withContext(Dispatchers.Main) {
                            Toast.makeText(this@MenuActivity, e.message, Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }
        }
    }

    /**
     * The checks run in order and the first failing one shows its toast and stops. For example,
     * the satellite entry with synced data but no login shows not_logged_in without checking
     * premium.
     */
    private fun startNewActivity(clazz: Class<*>, isPremiumFeature: Boolean) =
        when {
            isPremiumFeature.not() -> startNewActivity(clazz)
            userDataViewModel.areDataSynced().not() -> Toast.makeText(this, R.string.data_not_synced, Toast.LENGTH_SHORT).show()
            userDataViewModel.isLoggedIn().not() -> Toast.makeText(this, R.string.not_logged_in, Toast.LENGTH_SHORT).show()
            userDataViewModel.hasPremium().not() -> Toast.makeText(this, R.string.not_premium_user, Toast.LENGTH_SHORT).show()
            else -> startNewActivity(clazz)
        }

    private fun startNewActivity(clazz: Class<*>) {
        startActivity(
            Intent(this, clazz)
        )
    }

    private fun checkFineLocationPermission() {
        // This returns true once the user has already denied the permission, so the explanation
        // dialog comes first and its OK button makes the same request as the else branch.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission.ACCESS_FINE_LOCATION)) {
            AlertDialog.Builder(this)
                .setTitle(getString(R.string.location_permission_title))
                .setMessage(R.string.location_permission_description)
                .setPositiveButton(android.R.string.ok) { _, _ -> requestLocationPermission() }
                .create()
                .show()
        } else {
            requestLocationPermission()
        }
    }

    private fun requestLocationPermission() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(permission.ACCESS_FINE_LOCATION),
            LOCATION_PERMISSION_REQUEST_ID
        )
    }

    companion object {
        private const val TAP_ACTION_REQUEST_CODE = 549851329
        private const val LOCATION_PERMISSION_REQUEST_ID = 45859621

        fun Context.tapAction(): PendingIntent =
            Intent(this, MenuActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .apply { putExtra(LAUNCHED_FROM_TILE, true) }
                .let {
                    // The fixed request code with FLAG_UPDATE_CURRENT makes repeated calls reuse
                    // one PendingIntent and refresh its extras, and FLAG_IMMUTABLE stops the
                    // receiver from altering the intent.
                    PendingIntent.getActivity(
                        this,
                        TAP_ACTION_REQUEST_CODE,
                        it,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                }
    }
}
